/*
 * Exercises the reading screen through the clicks a reader makes, and checks views, toasts and the
 * DbOpen tables. Before each test, the ScImpl activity flag is turned off and the main screen is
 * built, which seeds FIRST_COMMENTS as the comment count of every article. The tests cover the
 * page html and the two title views, comments generated on the first opening and reused on the
 * next, likes and favourites that persist across openings, the comment dialog's back and confirm
 * buttons, the menu toggle and its animation offsets, and the back image closing the screen.
 */
package info.zenrotor.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import info.jalvato.bdjjfh28846.zenrotor.article.Comment;
import info.reading.app.zenrotor.sqllite.DbOpen;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4–9: the reading screen, opened from a row of the main screen by a reader who paid. */
public class ReadingTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void openMain() {
        // Turned off before startMain, so the main screen and every article opened from it see the
        // flag off.
        MainActivity.scImpl.setActivityOpen(false);
        main = startMain();
    }

    @Test
    public void readingScreenShowsArticleAndGeneratesThenListsComments() {
        ZhengWenActivity reading = openArticle(main, 0, 0);
        // The shadow hands back the html last passed to loadDataWithBaseURL, so the body text can
        // be checked without rendering.
        String html = shadowOf((WebView) reading.findViewById(R.id.reading_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("人工智能"));
        assertEquals("人工智能技术持续快速发展，正在深刻改变人们的日常工作与生活方式", text(reading.getWindow().getDecorView(), R.id.reading_text1));
        assertEquals(View.GONE, reading.findViewById(R.id.reading_text2).getVisibility());
        assertEquals("日期：2016-05-12", text(reading.getWindow().getDecorView(), R.id.reading_wenz_data));
        assertEquals("23", text(reading.getWindow().getDecorView(), R.id.reading_wenz_zan));
        // reading_wenz_shouc shows the comment count, which equals FIRST_COMMENTS before anyone
        // comments.
        assertEquals("3", text(reading.getWindow().getDecorView(), R.id.reading_wenz_shouc));
        // Comments for article 101 are generated on the first opening. Each one carries its floor
        // label in the date field, the first being "1楼".
        List<Comment> stored = new DbOpen(app).getPinglByCata(101);
        assertEquals(MainActivity.FIRST_COMMENTS, stored.size());
        assertEquals("1楼", stored.get(0).getDate());
        assertTrue(stored.get(0).getContent().startsWith("**"));

        // A second opening must reuse the stored rows. The list shows the same users, and the
        // table still holds FIRST_COMMENTS rows rather than twice as many.
        ZhengWenActivity again = openArticle(main, 0, 0);
        ListView comments = (ListView) again.findViewById(R.id.reading_wenz_listview);
        assertEquals(MainActivity.FIRST_COMMENTS, comments.getAdapter().getCount());
        assertEquals(stored.get(2).getUserName(), ((Comment) comments.getAdapter().getItem(2)).getUserName());
        assertEquals(MainActivity.FIRST_COMMENTS, new DbOpen(app).getPinglByCata(101).size());

        // Row 1 has a shorter title. It appears in reading_text2 while reading_text1 is hidden,
        // the reverse of row 0.
        ZhengWenActivity shortTitle = openArticle(main, 0, 1);
        assertEquals(View.GONE, shortTitle.findViewById(R.id.reading_text1).getVisibility());
        assertEquals("新款手机电池续航实测", text(shortTitle.getWindow().getDecorView(), R.id.reading_text2));
    }

    @Test
    public void likeIsStoredAndASecondLikeStartsFromTheStoredCount() {
        ZhengWenActivity reading = openArticle(main, 0, 1);
        reading.findViewById(R.id.reading_add_zan).performClick();
        // One like raises the shown count by one, and the add button is swapped for
        // reading_add_zan1, which marks that the article is liked.
        assertEquals("16", text(reading.getWindow().getDecorView(), R.id.reading_wenz_zan));
        assertEquals("点赞+1", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, reading.findViewById(R.id.reading_add_zan).getVisibility());
        assertEquals(View.VISIBLE, reading.findViewById(R.id.reading_add_zan1).getVisibility());

        // Reopening reads 16 back from the count table, not 15 from the article file, so the
        // second like gives 17, which is stored for 102.
        ZhengWenActivity again = openArticle(main, 0, 1);
        assertEquals("16", text(again.getWindow().getDecorView(), R.id.reading_wenz_zan));
        again.findViewById(R.id.reading_add).performClick();
        // Opening the menu already shows reading_add_zan1 here, because the earlier like was
        // stored.
        assertEquals(View.VISIBLE, again.findViewById(R.id.reading_add_zan1).getVisibility());
        again.findViewById(R.id.reading_add_zan).performClick();
        assertEquals("17", text(again.getWindow().getDecorView(), R.id.reading_wenz_zan));
        assertEquals("17", new DbOpen(app).getCountPinglByCata(102).get(0).getLikes());
    }

    @Test
    public void favouriteIsStoredAndShown() {
        ZhengWenActivity reading = openArticle(main, 1, 0);
        reading.findViewById(R.id.reading_add_shouc).performClick();
        assertEquals("收藏+1", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, reading.findViewById(R.id.reading_add_shouc1).getVisibility());
        // Page 1, row 0 is article 201. One favourite sets its collected value to 1, and a later
        // opening shows the marked button again.
        assertEquals(1, new DbOpen(app).getCata(201).getCollected().intValue());
        ZhengWenActivity again = openArticle(main, 1, 0);
        again.findViewById(R.id.reading_add).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.reading_add_shouc1).getVisibility());
    }

    @Test
    public void commentConfirmStoresWithFloorLabelAndBackStoresNothing() {
        ZhengWenActivity reading = openArticle(main, 0, 2);
        reading.findViewById(R.id.reading_add_pingl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back closes the dialog without writing, so article 103 still has FIRST_COMMENTS
        // comments.
        dialog.findViewById(R.id.dialog_back).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.FIRST_COMMENTS, new DbOpen(app).countPinglByCata(103));

        reading.findViewById(R.id.reading_add_pingl).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_Edittext)).setText("说得对");
        dialog.findViewById(R.id.dialog_really).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("评论+1", ShadowToast.getTextOfLatestToast());
        // The count shown goes from 3 to 4, and the list grows to four rows without reopening the
        // screen.
        assertEquals("4", text(reading.getWindow().getDecorView(), R.id.reading_wenz_shouc));
        ListView comments = (ListView) reading.findViewById(R.id.reading_wenz_listview);
        assertEquals(4, comments.getAdapter().getCount());
        Comment typed = (Comment) comments.getAdapter().getItem(3);
        // A typed comment is read back with its text through getDate and the floor label through
        // getUserName. "4楼" follows the three seeded comments.
        assertEquals("说得对", typed.getDate());
        assertEquals("4楼", typed.getUserName());
    }

    @Test
    public void addButtonOpensClosesAndReopensTheMenu() {
        ZhengWenActivity reading = openArticle(main, 0, 1);
        View menu = reading.findViewById(R.id.raading_wenz_relative);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        View add = reading.findViewById(R.id.reading_add);
        add.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Advances the looper by 2 s so the slide animation and any delayed steps finish before
        // the next click.
        shadowOf(reading.getMainLooper()).idleFor(Duration.ofSeconds(2));
        add.performClick();
        shadowOf(reading.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second click hides the menu and the third shows it again, so the add button toggles
        // the menu every time.
        assertEquals(View.INVISIBLE, menu.getVisibility());
        add.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void menuOfOneChildSlidesInAndOut() {
        // Builds a menu directly, without an activity, holding a single 10 by 10 child.
        FrameLayout menu = new FrameLayout(app);
        menu.addView(new LinearLayout(app), new FrameLayout.LayoutParams(10, 10));
        MenuAnimator.slideIn(menu, null);
        // With one child, slide-in starts it at once, while slide-out gives it a 100 ms start
        // offset.
        assertEquals(0, menu.getChildAt(0).getAnimation().getStartOffset());
        MenuAnimator.slideOut(menu, null);
        assertEquals(100, menu.getChildAt(0).getAnimation().getStartOffset());
    }

    @Test
    public void backImageClosesTheScreen() {
        ZhengWenActivity reading = openArticle(main, 0, 1);
        reading.findViewById(R.id.reading_image2).performClick();
        // isFinishing is true once finish has been called, even before the activity is destroyed.
        assertTrue(reading.isFinishing());
    }
}
