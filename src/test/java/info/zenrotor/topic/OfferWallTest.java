/*
 * Covers the offer wall that the reading screen's quiz opens. Before each test a VIP user is set,
 * the question and ad lists are cached, and the first article is opened, so that the WebView's
 * jsInterface bridge can show the wall dialog. The tests check the grid of offered apps and its
 * refresh rotation, downloading a chosen app with a progress notification and an installer intent,
 * a failed download that can be chosen again, and the package-added broadcast. That broadcast
 * unlocks the answer, launches the app and reports to the stats server. State passes between steps
 * through the TopicStore cache files, the NotificationManager shadow and the requests the test
 * server records.
 */
package info.zenrotor.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import info.zenrotor.reading.AppTestBase;
import info.zenrotor.reading.R;
import info.zenrotor.reading.ZhengWenActivity;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13–15: the offer wall, installing an offered app, unlocking the answer. */
public class OfferWallTest extends AppTestBase {
    /**
     * Package of the app at grid position 0, the one every choose(..., 0) downloads and installs.
     */
    private static final String NOTES = "com.example.quiz.notes";
    private ZhengWenActivity reading;
    private NotificationManager notifications;

    @Before
    public void openReadingScreen() throws Exception {
        setVip();
        info.zenrotor.reading.MainActivity main = startMain();
        // The wall builds its grid from the cached ad list, so the reading screen must not open
        // before both caches exist.
        waitFor(() -> cache(TopicStore.picBeanListFile) != null && cache(TopicStore.adListFile) != null);
        reading = openArticle(main, 0, 0);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Page script calls the bridge on a thread of its own, as the WebView does. */
    private TopicDialog showWall() throws InterruptedException {
        WebView text = (WebView) reading.findViewById(R.id.articlewebview);
        // Runs showDialog on a separate thread, then joins it so the call has returned before the
        // looper is idled and the dialog is read.
        Thread bridge = new Thread(((JSInterface) shadowOf(text).getJavascriptInterface("jsInterface"))::showDialog);
        bridge.start();
        bridge.join();
        idle();
        TopicDialog dialog = (TopicDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void choose(TopicDialog dialog, int position) {
        // Simulates a tap on the grid item at position, with a null view and an id equal to the
        // position.
        dialog.gridView.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void wallShowsFourAppsWithSizesIconsAndRefreshRotates() throws Exception {
        TopicDialog dialog = showWall();
        GridAdapter adapter = dialog.adapter;
        // The grid shows four apps, although the cache holds more (index 5 is read below).
        assertEquals(4, adapter.getCount());
        View first = adapter.getView(0, null, dialog.gridView);
        assertEquals("随手记", text(first, R.id.topicappname));
        // Sizes are formatted by magnitude: plain bytes below a kilobyte, then KB or MB with two
        // decimals.
        assertEquals("800byte", text(first, R.id.topicappsize));
        assertEquals("1200", text(first, R.id.topicdownnum));
        assertEquals("50.78KB", text(adapter.getView(1, null, dialog.gridView), R.id.topicappsize));
        assertEquals("3.24MB", text(adapter.getView(2, null, dialog.gridView), R.id.topicappsize));
        // Icons are downloaded in the background to baseDir/topic/pic under the app name. The test
        // waits for the file and for the holder's image to get a drawable before it checks a
        // freshly built row.
        File icon = new File(FileChecker.baseDir + "/topic/pic/随手记");
        waitFor(icon::exists);
        waitFor(() -> ((ImageView) adapter.holder.iconView).getDrawable() != null);
        assertNotNull(((ImageView) adapter.getView(0, null, dialog.gridView).findViewById(R.id.adicon)).getDrawable());

        // Refresh rotates the list: the shown first app changes, and the cached order now starts
        // with 1005 and has 1004 at index 5.
        dialog.refreshView.performClick();
        assertEquals("美拍相机", text(adapter.getView(0, null, dialog.gridView), R.id.topicappname));
        List<AppInfo> cached = (List<AppInfo>) cache(TopicStore.adListFile);
        assertEquals("1005", cached.get(0).getId());
        assertEquals("1004", cached.get(5).getId());
        String names = "com.example.quiz.camera,com.example.quiz.maps,com.example.quiz.notes,com.example.quiz.weather";
        // The type 0 report carries the four shown packages joined by commas. It arrives
        // asynchronously, hence the wait.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("type=0&packageName=" + names)));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("type=0&packageName=" + names)));
    }

    @Test
    public void choosingAnAppDownloadsWithProgressThenInstalls() throws Exception {
        choose(showWall(), 0);
        // First choice of an app that has not been downloaded yet.
        assertEquals("正在准备下载", ShadowToast.getTextOfLatestToast());
        File apk = new File(TopicStore.apkDir, "随手记.apk");
        Intent installer = null;
        // Polls up to 100 × 50 ms = 5 s for the download thread to start the installer. If none
        // comes, installer stays null and the next line throws.
        for (int i = 0; i < 100 && installer == null; i++) {
            Thread.sleep(50);
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        AppInfo notes = ((List<AppInfo>) cache(TopicStore.adListFile)).get(0);
        // The saved apk must pass FileChecker.verify against the cached file name without its .apk
        // suffix.
        assertTrue(FileChecker.verify(apk.getPath(), notes.getFileName().replace(".apk", "")));
        // Notification 1001 shows download progress; when the download ends its text reads 100%.
        Notification notification = shadowOf(notifications).getNotification(1001);
        assertEquals("完成:100%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After the download, the package moves from the downloading list to the download-complete
        // list.
        assertEquals(Arrays.asList(NOTES), cache(TopicStore.downloadCompleteFile));
        assertFalse(((List<?>) cache(TopicStore.downloadingFile)).contains(NOTES));
        // The end report (type 2) is awaited, and then the begin report (type 1) is checked.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("type=2&packageName=" + NOTES)));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("type=1&packageName=" + NOTES)));

        // Choosing the app again with the apk on disk skips the download: a toast says the file
        // exists and the installer starts at once.
        choose(showWall(), 0);
        assertEquals("文件已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void failedDownloadCanBeChosenAgain() throws Exception {
        // The loopback socket accepts connections but never answers, and ppHost is pointed at it,
        // so the download hangs while the second choice is made.
        ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        TopicStore.ppHost = "127.0.0.1:" + silent.getLocalPort();
        choose(showWall(), 0);
        assertEquals("正在准备下载", ShadowToast.getTextOfLatestToast());
        choose(showWall(), 0);
        // While the download hangs, a second choice only toasts that it is downloading.
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        // Closing the socket makes the pending download fail.
        silent.close();
        // On the download thread, the list is rewritten before the notification is cancelled.
        waitFor(() -> shadowOf(notifications).getNotification(1001) == null);
        // The failure cancels notification 1001 and empties the downloading list, so a third
        // choice starts over.
        assertNull(shadowOf(notifications).getNotification(1001));
        assertEquals(Arrays.asList(), cache(TopicStore.downloadingFile));
        choose(showWall(), 0);
        assertEquals("正在准备下载", ShadowToast.getTextOfLatestToast());
    }

    /** The package is installed with a launcher activity, then announced. */
    private void installed(String packageName) {
        // The launcher ResolveInfo gives the app an activity to start for the package; added alone
        // installs the package without one.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
        added(packageName);
    }

    private void added(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Android hands a registered receiver the context that registered it (Robolectric its base).
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        // Delivers ACTION_PACKAGE_ADDED by hand to each receiver registered for it, passing the
        // reading screen as the context.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added)) {
            receiver.onReceive(reading, added);
        }
        idle();
    }

    @Test
    public void installCompleteUnlocksTheAnswerAndLaunchesTheApp() throws Exception {
        choose(showWall(), 0);
        // Waits for the installer intent and consumes it, so that later checks see only the
        // launch.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // A broadcast for an unrelated package comes first and must not disturb the pending one.
        added("com.example.other");
        installed(NOTES);
        // Install completion cancels notification 1001, moves the package from download-complete
        // to installed, tells the article WebView to show its answer, records t1 as unlocked and
        // launches the app's home activity.
        assertNull(shadowOf(notifications).getNotification(1001));
        assertTrue(((List<?>) cache(TopicStore.installedListFile)).contains(NOTES));
        assertFalse(((List<?>) cache(TopicStore.downloadCompleteFile)).contains(NOTES));
        assertEquals("javascript:showAnswer()", QuizTest.url(reading, R.id.articlewebview));
        assertEquals(Arrays.asList("t1"), cache(TopicStore.unlockTopicFile));
        assertEquals(new ComponentName(NOTES, NOTES + ".Home"), shadowOf(app).getNextStartedActivity().getComponent());
        // The unlock request carries questionId t1, and the install-end report is type 3.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("checkAnswer.do") && r.endsWith("questionId=t1")));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("type=3&packageName=" + NOTES)));
        // Choosing an installed app only toasts; nothing is started.
        choose(showWall(), 0);
        assertEquals("该应用已经安装完成！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Sleeps 3.2 s and then idles, so the delayed thank-you toast has been posted and shown.
        Thread.sleep(3200);
        idle();
        assertEquals("感谢您的支持，答案和解析可以查看了。", ShadowToast.getTextOfLatestToast());

        // A new reading screen for the same article reads t1 back from the unlock cache.
        ZhengWenActivity again = openArticle(startMain(), 0, 0);
        assertTrue(again.cacheList.contains("t1"));
    }

    @Test
    public void installedAppWithoutLauncherStillUnlocks() throws Exception {
        choose(showWall(), 0);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity();
        // With no launcher activity nothing is started, yet the answer is still unlocked.
        added(NOTES);
        assertEquals(Arrays.asList("t1"), cache(TopicStore.unlockTopicFile));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wallOpenedBeforeTheAdListIsCachedIsEmpty() throws Exception {
        // Deletes the cached ad list under the app's cache key, so the wall has no apps to show.
        new File(TopicStore.adCacheDir + "/" + CachePathHelper.getCacheKey(app), TopicStore.adListFile).delete();
        assertEquals(0, showWall().adapter.getCount());
    }

    @Test
    public void broadcastForAPackageThatWasNotPendingChangesNothing() throws Exception {
        TopicDialog dialog = showWall();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Receiver bound to the first shown app. The broadcast is for another package, so it must
        // write no installed entry, start nothing and unlock nothing. The 300 ms sleep gives any
        // stray type 3 report time to reach the server.
        reading.registerReceiver(new InstallCompleteReceiver(dialog.topicApps.get(0), dialog.handler, reading, "101up"), filter);
        installed("com.example.other");
        assertFalse(((List<?>) cache(TopicStore.installedListFile)).contains("com.example.other"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(((List<?>) cache(TopicStore.unlockTopicFile)).isEmpty());
        Thread.sleep(300);
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("type=3")));
    }
}
