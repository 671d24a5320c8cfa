/*
 * Sends one-off stat requests, each on its own short-lived HandlerThread. Each report method
 * builds a URL through TopicStore and posts the matching task. Event codes 0 to 3 mark install
 * start, download begin, download end and install end, while unlock uses a check-answer URL
 * instead.
 */
package info.zenrotor.topic;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A stats tracker for Ad interaction or installation.
 * 
 */
public final class StatsReporter {
    public static String baseUrl = TopicStore.httpScheme + TopicStore.mainHost;
    public static int reportVersion = 1;
    /**
     * Posts the task, then a quit request, to the same looper. Messages run in posting order, so
     * the thread exits as soon as the task's run method returns.
     */
    private static void runInBackground(String threadName, Runnable task) {
        final HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        new Handler(thread.getLooper()).post(task);
        // 报告发出后结束此线程
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                thread.quit();
            }
        });
    }

    public static void reportDownloadBegin(String packageName, String imei) {
        final String url = TopicStore.getAdStatUrl(packageName, imei, "1");
        runInBackground("downBegin", new DownloadBeginTask(url));
    }

    public static void reportDownloadEnd(String packageName, String imei) {
        final String url = TopicStore.getAdStatUrl(packageName, imei, "2");
        runInBackground("downEnd", new DownloadEndTask(url));
    }

    public static void reportInstallEnd(String packageName, String imei) {
        final String url = TopicStore.getAdStatUrl(packageName, imei, "3");
        runInBackground("installEnd", new FetchTask(url));
    }

	public static void reportInstallStart(String packageName, String imei) {
		final String url = TopicStore.getAdStatUrl(packageName, imei, "0");
		runInBackground("installEnd", new ReloadTask(url));
	}
	
	public static void reportUnlock(String imei, String questionId) {
		final String url = TopicStore.getCheckAnswerUrl(imei, questionId);
		runInBackground("unlock", new RefreshTask(url));
	}
}
