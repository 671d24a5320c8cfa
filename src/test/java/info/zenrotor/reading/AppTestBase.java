/*
 * Gives each Robolectric test a fresh device. External storage is mounted, the ad cache and icon
 * directories are deleted, MainActivity gets new ScImpl and OfImpl instances, and a QuizServer is
 * started on loopback with both TopicStore hosts pointed at it; the server stops after each test.
 * The helpers act as a reader would: startMain builds MainActivity with setup, page takes a page's
 * ListView from the pager adapter, clickRow clicks a real row and returns the intent it started,
 * and openArticle hands that intent to a new ZhengWenActivity.
 */
package info.zenrotor.reading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import f.t.i.OfImpl;
import f.t.i.ScImpl;
import info.jalvato.bdjjfh28846.zenrotor.adapter.TitledPagerAdapter;
import info.zenrotor.topic.CachePathHelper;
import info.zenrotor.topic.FileChecker;
import info.zenrotor.topic.TopicStore;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import quizserver.QuizServer;

/** Shared set-up: a device with storage, the quiz/ad server stand-in, a fresh cache and SDK. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected QuizServer server;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Static fields and files on disk outlive a test, so they are reset here to keep tests
        // independent of each other.
        delete(new File(TopicStore.adCacheDir));
        delete(new File(FileChecker.baseDir));
        // Static instances survive between tests in the same JVM. Replacing them drops state set
        // by earlier tests, such as setActivityOpen.
        MainActivity.scImpl = new ScImpl();
        MainActivity.ofImpl = new OfImpl();
        server = QuizServer.start();
        TopicStore.mainHost = server.host();
        TopicStore.ppHost = server.host();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Depth first, because File.delete fails on a directory that is not empty. listFiles returns
     * null for a plain file or a missing path, which ends the recursion.
     */
    protected static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work may be under way). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s. On timeout it returns without failing, so
        // callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // A final idle runs callbacks posted after the last check of the condition.
        idle();
    }

    /**
     * Reads back what the ad code cached under this app's package-name key.
     */
    protected Object cache(String fileName) {
        return TopicStore.readCache(CachePathHelper.getCacheKey(app), fileName);
    }

    protected void setVip() {
        // commit writes synchronously, so the next activity that reads these preferences sees the
        // flag at once.
        app.getSharedPreferences("canread", Context.MODE_PRIVATE).edit().putBoolean("isvip", true).commit();
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The article list of one page of the main screen. */
    protected static ListView page(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        // Reads the adapter's views list directly. Its index follows group order in articles.txt.
        return (ListView) ((TitledPagerAdapter) pager.getAdapter()).views.get(index);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks a row as the reader would and returns the activity it starts, or null. */
    protected Intent clickRow(ListView list, int row) {
        // getView with a null convertView builds a fresh row, and performClick runs that row's own
        // click listener.
        list.getAdapter().getView(row, null, list).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // only once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens an article from the main screen and returns its reading screen. */
    protected ZhengWenActivity openArticle(MainActivity main, int page, int row) {
        Intent intent = clickRow(page(main, page), row);
        // Building from the captured intent gives the reading screen the same extras that the row
        // click put in.
        return Robolectric.buildActivity(ZhengWenActivity.class, intent).setup().get();
    }
}
