/*
 * Shows the static LeftMenuFragment.results in a ListView built in code, through the same
 * MainListAdapter as the main screen's pages. ReadBookActivity inherits this behaviour unchanged.
 */
package info.zenrotor.reading;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import info.jalvato.bdjjfh28846.zenrotor.adapter.MainListAdapter;

/**
 * 收藏列表，行点击打开文章
 */
public class ShoucActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new MainListAdapter(this, LeftMenuFragment.results));
        setContentView(listView);
    }
}
