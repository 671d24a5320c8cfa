/*
 * Builds the main screen from assets/articles.txt. Each group becomes one ListView page in a
 * ViewPager, with titles in the same order, and the drawer fragment gets the same group list. On
 * the first run, detected by an empty comment-count table, it stores one count row per article
 * with FIRST_COMMENTS comments and the article's like count. The screen width is saved in a static
 * field for other classes to read. Last, it posts a MainActivityRunnable. The static runTask hands
 * AdRepository the application context and loads questions, then ads.
 */
package info.zenrotor.reading;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import f.t.i.OfImpl;
import f.t.i.ScImpl;
import info.jalvato.bdjjfh28846.zenrotor.adapter.MainListAdapter;
import info.jalvato.bdjjfh28846.zenrotor.adapter.TitledPagerAdapter;
import info.jalvato.bdjjfh28846.zenrotor.article.Article;
import info.jalvato.bdjjfh28846.zenrotor.article.ArticlePage;
import info.jalvato.bdjjfh28846.zenrotor.article.Comment;
import info.jalvato.bdjjfh28846.zenrotor.util.FileUtil;
import info.reading.app.zenrotor.sqllite.DbOpen;
import info.zenrotor.topic.AdRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：每个分组一页文章列表，侧边菜单为收藏和阅读记录
 */
public class MainActivity extends FragmentActivity {
    /**
     * Width of the display in pixels, set in each onCreate. It stays 0 until a MainActivity has
     * been created.
     */
    public static int screenWidth;
    /** 推广开关 **/
    public static ScImpl scImpl = new ScImpl();
    /** 积分墙 **/
    public static OfImpl ofImpl = new OfImpl();
    /** 首次运行时每篇文章的评论数 **/
    static final int FIRST_COMMENTS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        setContentView(R.layout.activity_main);

        List<String> titles = new ArrayList<String>();
        // loadGroups fills titles alongside groups, so the pager's page i and its title i belong
        // to the same group.
        List<ArticlePage> groups = loadGroups(titles);
        DbOpen db = new DbOpen(this);
        // Seeding happens only when countAllPingl returns 0. Once rows exist, later starts skip
        // this loop, so rows are not added twice.
        if (db.countAllPingl() == 0) {
            for (ArticlePage group : groups) {
                for (Article article : group.getArticles()) {
                    Comment count = new Comment();
                    // The count row takes its id from the article's idwai (field 1) and its
                    // article id from field 0. For example, the line "101|7|..." gives id 7 and
                    // articleId 101.
                    count.setId(article.getIdwai());
                    count.setArticleId(article.getId());
                    count.setCommentCount(FIRST_COMMENTS);
                    count.setLikes(article.getPraise());
                    db.insertCountPingl(count);
                }
            }
        }

        List<View> views = new ArrayList<View>();
        for (ArticlePage group : groups) {
            ListView listView = new ListView(this);
            // One ListView per group, each with its own adapter over that group's article list.
            // The views list is in group order.
            listView.setAdapter(new MainListAdapter(this, group.getArticles()));
            views.add(listView);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        pager.setAdapter(new TitledPagerAdapter(views, titles, this));

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        View menuView = findViewById(R.id.main_menu);
        LeftMenuFragment menu = new LeftMenuFragment();
        // The dependencies are handed over before the transaction is committed, so the fragment
        // already has the drawer and groups when it attaches.
        menu.setDependencies(drawerLayout, menuView, groups, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_menu, menu).commit();

        // A Handler created here uses the main looper, because onCreate runs on it. The runnable
        // therefore runs only after onCreate has returned.
        new Handler().post(new MainActivityRunnable(this));
    }

    /**
     * 读入 assets/articles.txt：以 # 开头的行是分组名，其余每行 id|外部id|标题|正文|图片|日期|点赞数
     */
    private List<ArticlePage> loadGroups(List<String> titles) {
        List<ArticlePage> groups = new ArrayList<ArticlePage>();
        ArticlePage page = null;
        // A failed read gives an empty string, which splits into a single empty line. It is
        // skipped below, so no groups are made.
        for (String line : FileUtil.readText(this, "articles.txt", "UTF-8").split("\n")) {
            // A '#' line opens a new group, and each later article line joins it until the next
            // '#' line. For example, "#科技" gives the label and title "科技".
            if (line.startsWith("#")) {
                page = new ArticlePage();
                page.setLabel(line.substring(1));
                // Set to the count of groups made so far, which is the zero-based index of this
                // group. The third group gets 2.
                page.setPageNumber(groups.size());
                page.setArticles(new ArrayList<Article>());
                groups.add(page);
                titles.add(line.substring(1));
            } else if (line.length() > 0) {
                // The pipe is escaped because split takes a regular expression, in which a bare
                // '|' would match the empty string. Each article line needs at least seven fields,
                // and fields 0 and 1 must parse as integers.
                String[] f = line.split("\\|");
                Article article = new Article();
                article.setId(Integer.parseInt(f[0]));
                article.setIdwai(Integer.parseInt(f[1]));
                article.setTitle(f[2]);
                article.setUrl(f[3]);
                // A single "-" in field 4 means the article has no image and is stored as null.
                article.setImageUrl(f[4].equals("-") ? null : f[4]);
                article.setDate(f[5]);
                // The like count is kept as the raw string from field 6. The seeding loop copies
                // it unchanged into the count row.
                article.setPraise(f[6]);
                page.getArticles().add(article);
            }
        }
        return groups;
    }

    static void runTask(MainActivity activity) {
        // The static field gets the application context rather than this activity, so it does not
        // keep the screen alive. It is set before the repository is built and loaded.
        AdRepository.context = activity.getApplicationContext();
        AdRepository repository = new AdRepository();
        repository.loadQuestions();
        repository.loadAds();
    }
}
