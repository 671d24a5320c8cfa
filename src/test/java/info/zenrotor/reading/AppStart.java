/*
 * Both TopicStore hosts are switched to the local QuizServer before any activity starts, so the ad
 * code talks only to loopback. The first activity is looked up from the launch intent, not named
 * directly. The code then polls for the activity that the splash timer starts, builds it, and
 * waits until the ad list cache file appears before capturing the second screen. NATIVE graphics
 * mode makes views really draw into the bitmaps.
 */
package info.zenrotor.reading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import info.zenrotor.topic.CachePathHelper;
import info.zenrotor.topic.TopicStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import quizserver.QuizServer;

/**
 * The app's start (not a test): runs it in its host, Robolectric, as a device would. It starts the
 * quiz/ad server stand-in on loopback, points TopicStore at it, launches the manifest's launcher
 * activity, lets its timer open the main screen and saves a PNG of each screen under target/.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        QuizServer server = QuizServer.start();
        TopicStore.mainHost = server.host();
        TopicStore.ppHost = server.host();
        // With the mounted state, StorageUtil.isSdCardAvailable returns true for the code under
        // run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screenshot(splash, "splash");

        Intent next = null;
        // Polls at most 50 times, 100 ms apart. The splash timer fires on its own thread after
        // SPLASH_DELAY, so the started intent shows up only after that real delay.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        // If nothing was started within the window, next is still null and this line throws a
        // NullPointerException.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        File adList = new File(TopicStore.adCacheDir + "/" + CachePathHelper.getCacheKey(app), TopicStore.adListFile);
        // Each pass idles the main looper so callbacks posted by the background ad loads can run.
        // The loop stops once the ad list file exists, or after 50 passes.
        for (int i = 0; i < 50 && !adList.exists(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screenshot(main, "main");
        server.stop();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // Idling first lets pending layout and posted work finish, so the decor view has its size
        // before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        FileOutputStream out = new FileOutputStream("target/" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved target/" + name + ".png");
    }
}
