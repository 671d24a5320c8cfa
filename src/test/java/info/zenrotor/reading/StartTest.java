/*
 * Covers the start of the app in Robolectric: the splash screen's timed hand-off to the main
 * screen and its no-network dialog, the main screen's paged article lists, how rows lay out title,
 * date, counts and image, and what a row click does for VIP users, with the promotion off, and
 * with a score lookup. Activities are built directly, started intents are read from the
 * application shadow, and dialogs and toasts are inspected through their shadows. The splash tests
 * use real sleeps, so they take at least ShouYeActivity.SPLASH_DELAY to run.
 */
package info.zenrotor.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.jalvato.bdjjfh28846.zenrotor.adapter.TitledPagerAdapter;
import info.jalvato.bdjjfh28846.zenrotor.alret.ScoreDialog;
import info.reading.app.zenrotor.sqllite.DbOpen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Jobs 1–3: splash, main screen, opening an article. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainAfterDelayAndFinishes() throws Exception {
        ShouYeActivity splash = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
        // Nothing may start right after setup, because the hand-off waits for SPLASH_DELAY.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Sleeps half a second past the delay so the timed start has had time to run before the
        // intent is read.
        Thread.sleep(ShouYeActivity.SPLASH_DELAY + 500);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutNetworkShowsDialogWhoseButtonEndsTheApp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash see no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShouYeActivity splash = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the button click run before finishing is checked.
        idle();
        assertTrue(splash.isFinishing());
        // Waits past the splash delay to show that, once the app has ended, the timed hand-off
        // starts no main screen.
        Thread.sleep(ShouYeActivity.SPLASH_DELAY + 300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainShowsGroupPagesWithRowsAndSeededCounts() {
        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        TitledPagerAdapter adapter = (TitledPagerAdapter) pager.getAdapter();
        // There are two group pages, and their titles keep two leading spaces, which the
        // comparison includes.
        assertEquals(2, adapter.getCount());
        assertEquals("  科技", adapter.getPageTitle(0).toString());
        assertEquals("  生活", adapter.getPageTitle(1).toString());
        ListView list = page(main, 1);
        // Page 1 holds three rows. Row 0 shows title, dated label, like count and a comment count
        // equal to MainActivity.FIRST_COMMENTS.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("春季养生饮食小贴士", text(row, R.id.list_adpater_textView1));
        assertEquals("日期：2016-05-11", text(row, R.id.list_addapiter_data));
        assertEquals("31", text(row, R.id.list_adaptier_zan));
        assertEquals("" + MainActivity.FIRST_COMMENTS, text(row, R.id.list_adaptier_shouc));
        // The count is checked after a second start, so seeding the comment table twice would move
        // it off 6. onUpgrade from 1 to 2 then empties it.
        startMain();
        DbOpen db = new DbOpen(app);
        assertEquals(6, db.countAllPingl());
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.countAllPingl());
    }

    @Test
    public void longTitleSplitsAfterScreenWidthWithImageAndAfter14Without() {
        MainActivity main = startMain();
        ListView list = page(main, 0);
        View withImage = list.getAdapter().getView(0, null, list);
        TextView first = (TextView) withImage.findViewById(R.id.list_adpater_textView1);
        // Split point: (screenWidth − textSize) / textSize, truncated, minus 6. For example, a
        // 480-pixel screen with 20-pixel text gives (480 − 20) / 20 = 23, minus 6 = 17 characters
        // on the first line and the rest on the second.
        int widthnum = (int) ((MainActivity.screenWidth - first.getTextSize()) / first.getTextSize()) - 6;
        String title = "人工智能技术持续快速发展，正在深刻改变人们的日常工作与生活方式";
        assertEquals(title.substring(0, widthnum), first.getText().toString());
        assertEquals(title.substring(widthnum), text(withImage, R.id.list_adpater_textView2));
        // Row 2 has no image, so its first line is cut at a fixed 14 characters and the image view
        // is hidden but keeps its space (INVISIBLE, not GONE).
        View noImage = list.getAdapter().getView(2, null, list);
        assertEquals(14, text(noImage, R.id.list_adpater_textView1).length());
        assertEquals(View.INVISIBLE, noImage.findViewById(R.id.list_adapter_image).getVisibility());
        // Row 1's title fits on one line, so its second text view is made invisible.
        View shortTitle = list.getAdapter().getView(1, null, list);
        assertEquals(View.INVISIBLE, shortTitle.findViewById(R.id.list_adpater_textView2).getVisibility());
    }

    @Test
    public void rowImageIsCroppedToTheCentreSquare() {
        MainActivity main = startMain();
        ListView list = page(main, 0);
        for (int row : new int[] {0, 1}) { // a tall picture, then a wide one
            ImageView image = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.list_adapter_image);
            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // Both aspect ratios must come out as a 120×120 square.
            assertEquals(120, bitmap.getWidth());
            assertEquals(120, bitmap.getHeight());
        }
    }

    @Test
    public void rowOpensReadingScreenForVip() {
        // A VIP user skips the score check: the row starts the reading screen and no dialog is
        // shown.
        setVip();
        MainActivity main = startMain();
        Intent intent = clickRow(page(main, 0), 1);
        assertEquals(ZhengWenActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowOpensReadingScreenWhenPromotionIsOff() {
        // With the promotion switch off, the row opens directly even for a non-VIP user.
        MainActivity.scImpl.setActivityOpen(false);
        MainActivity main = startMain();
        assertNotNull(clickRow(page(main, 0), 1));
    }

    @Test
    public void lockedRowShowsScoreDialogOrFailureToast() {
        // A non-VIP user with the promotion on: the click starts nothing, and the dialog reports
        // the score that ofImpl returns.
        MainActivity.ofImpl.setScore(7);
        MainActivity main = startMain();
        assertNull(clickRow(page(main, 0), 1));
        ScoreDialog dialog = (ScoreDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前积分：7", shadowOf(dialog).getMessage().toString());

        // Once the score lookup fails, the click still starts nothing, and a failure toast
        // replaces the dialog.
        MainActivity.ofImpl.setFailure("offline");
        assertNull(clickRow(page(main, 0), 1));
        assertEquals("更新积分失败，稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
