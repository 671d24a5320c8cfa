/*
 * Runs on the dialog's handler after a grid app is tapped and picks one of three outcomes from the
 * package name: already installed, already downloading, or start. If an APK that passes
 * verification already exists under TopicStore.apkDir, it is marked complete, an install receiver
 * is registered and the system installer is opened. Otherwise a download-begin stat is sent, a
 * notification at 0% is posted, and a DownloadTask starts on a new thread. Its
 * InstallProgressCallback carries the same install intent and filter.
 */
package info.zenrotor.topic;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class InstallTask implements Runnable {

	final TopicDialog dialog;
	final AppInfo appInfo;

	InstallTask(TopicDialog adDialog, AppInfo appInfo) {
		this.dialog = adDialog;
		this.appInfo = appInfo;
	}

	@Override
	public final void run() {
		InstallContext installContext = new InstallContext(dialog.context, appInfo, dialog.installedList, dialog.installReceiver);
		// Apps already recorded as installed stop here with a toast and no download.
		if (installContext.installed.contains(installContext.packageName)) {
			Toast.makeText(installContext.context, "该应用已经安装完成！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The downloading list blocks a second download of a package already in progress. The
		// entry is removed again right away when the file already exists.
		if (!installContext.downloading.contains(installContext.packageName)) {
			installContext.downloading.add(installContext.packageName);
			String apkPath = null;
			Intent installIntent = null;

			// Matches PACKAGE_ADDED broadcasts carrying a package data URI, which lets the
			// receiver notice the install finishing.
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addDataScheme("package");
			String apkName = installContext.baseName + ".apk";
			String title = installContext.baseName;

			File apkFile = null;
			String apkDir = TopicStore.apkDir;
			apkPath = apkDir + "/" + apkName;
			apkFile = new File(apkPath);

			installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");

			// Only a file at apkPath that matches the expected md5 skips the download.
			boolean exist = FileChecker.verify(apkPath, installContext.md5);
			if (exist) {
				installContext.downloading.remove(installContext.packageName);
				// Each package is kept once in completed, and the list is persisted only when it
				// changes.
				if (!installContext.completed.contains(installContext.packageName)) {
					installContext.completed.add(installContext.packageName);
					TopicStore.writeCache(installContext.context.getPackageName(),
							TopicStore.downloadCompleteFile,
							installContext.completed);
				}
				installContext.context.registerReceiver(
						installContext.receiver, filter);
				Toast.makeText(installContext.context, "文件已存在",
						Toast.LENGTH_SHORT).show();
				installContext.context.startActivity(installIntent);
			} else {
				StatsReporter.reportDownloadBegin(
						installContext.packageName, installContext.imei);
				Toast.makeText(installContext.context, "正在准备下载",
						Toast.LENGTH_SHORT).show();
				NotificationHelper manager = new NotificationHelper(installContext.context);
				// The notification id is stored as text and must parse as an int, otherwise
				// NumberFormatException ends the task before any download starts.
				int notificationId = Integer.parseInt(installContext.notificationId);
				manager.notification = new Notification(
						android.R.drawable.stat_sys_download, "下载提示",
						System.currentTimeMillis());
				manager.notification.flags |= Notification.FLAG_ONGOING_EVENT;
				manager.notification.flags |= Notification.FLAG_AUTO_CANCEL;
				manager.notification.setLatestEventInfo(manager.context, title,
						"完成:0%", null);
				NotificationHelper.notificationManager.notify(notificationId, manager.notification);
				InstallProgressCallback progressCallback = new InstallProgressCallback(installContext, manager, title, CachePathHelper.getCacheKey(installContext.context), installIntent, filter);
				DownloadTask downloadTask = new DownloadTask(installContext.downloadUrl, apkDir, apkName, progressCallback);
				// The download runs on its own thread rather than on the handler's thread.
				Thread thread = new Thread(new DownloadRunnable(installContext, downloadTask));
				thread.start();
			}
		} else {
			Toast.makeText(installContext.context, "正在下载", Toast.LENGTH_SHORT).show();
		}
	}
}
