/*
 * Handles DownloadTask's three outcomes for one app. Progress rewrites one notification keyed by
 * the numeric notificationId. On finish, the package leaves the downloading list and joins the
 * completed list once; both lists are written to the cache, the end is reported, the receiver is
 * registered with the given filter, and the installer intent is started. On failure, the package
 * leaves the downloading list and its notification is cancelled.
 */
package info.zenrotor.topic;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * Shows the download's progress in its notification; when done, moves the package to the
 * completed list, reports it and starts the installer.
 */
final class InstallProgressCallback {
	final InstallContext installContext;
	final NotificationHelper helper;
	final String title;
	final String cacheKey;
	final Intent installIntent;
	final IntentFilter filter;

	InstallProgressCallback(InstallContext installContext, NotificationHelper helper, String title,
			String cacheKey, Intent installIntent, IntentFilter filter) {
		this.installContext = installContext;
		this.helper = helper;
		this.title = title;
		this.cacheKey = cacheKey;
		this.installIntent = installIntent;
		this.filter = filter;
	}

	final void onProgress(int percent) {
		// Rewrites the notification's title and text, for example "完成:40%". No pending intent is
		// set.
		helper.notification.setLatestEventInfo(helper.context, title, "完成:" + percent + "%", null);
		// notify with the same id replaces the earlier notification instead of adding a new one.
		NotificationHelper.notificationManager.notify(
				Integer.parseInt(installContext.notificationId), helper.notification);
	}

	final void onFinish() {
		removeDownloading();
		// The contains check keeps the completed list free of duplicates when the same package
		// finishes more than once.
		if (!installContext.completed.contains(installContext.packageName)) {
			installContext.completed.add(installContext.packageName);
		}
		TopicStore.writeCache(cacheKey, TopicStore.downloadCompleteFile, installContext.completed);
		StatsReporter.reportDownloadEnd(installContext.packageName, installContext.imei);
		// The receiver is registered before the installer activity starts, so it is already in
		// place while installation runs.
		installContext.context.registerReceiver(installContext.receiver, filter);
		installContext.context.startActivity(installIntent);
	}

	// 下载失败：不再算作下载中，可重新下载
	final void onFailed() {
		removeDownloading();
		NotificationHelper.notificationManager.cancel(Integer.parseInt(installContext.notificationId));
	}

	private void removeDownloading() {
		// List.remove(Object) drops only the first matching entry. Writing the list back keeps the
		// cache in step with memory.
		installContext.downloading.remove(installContext.packageName);
		TopicStore.writeCache(cacheKey, TopicStore.downloadingFile, installContext.downloading);
	}
}
