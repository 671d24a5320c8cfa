package info.zenrotor.reading;

/**
 * 阅读记录列表，与收藏列表相同，数据为 LeftMenuFragment.results
 */
public class ReadBookActivity extends ShoucActivity {
}
