/*
 * Gathers, at construction, what one install needs: package name and title from the AppInfo, the
 * device id, the notification id, and the download url on TopicStore.ppHost. It also reads the
 * downloading and completed package lists back from TopicStore's cache for this app.
 * InstallProgressCallback later edits those lists in place and writes them back to the cache.
 */
package info.zenrotor.topic;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * What one install of an offered app needs: its names, the package lists and where to download.
 * The apk on the server is named by its MD5.
 */
final class InstallContext {
	final Context context;
	final String packageName;
	final List<String> installed;
	final List<String> downloading;
	final List<String> completed;
	final String baseName;
	final String md5;
	final InstallCompleteReceiver receiver;
	final String imei;
	/**
	 * Kept as a string, but InstallProgressCallback parses it with Integer.parseInt, so the
	 * AppInfo id must be numeric.
	 */
	final String notificationId;
	final String downloadUrl;

	InstallContext(Context context, AppInfo appInfo, List<String> installed,
			InstallCompleteReceiver receiver) {
		String cacheKey = CachePathHelper.getCacheKey(context);
		this.context = context;
		this.packageName = appInfo.getPackageName();
		this.installed = installed;
		this.downloading = readList(cacheKey, TopicStore.downloadingFile);
		this.completed = readList(cacheKey, TopicStore.downloadCompleteFile);
		this.baseName = appInfo.getTitle();
		// For example, file name "abc.apk" gives "abc". replace removes every ".apk" in the name,
		// not only the ending.
		this.md5 = appInfo.getFileName().replace(".apk", "");
		this.receiver = receiver;
		this.imei = CachePathHelper.getImei(context);
		this.notificationId = appInfo.getId();
		// Scheme, host, '/' and file name joined together, so pointing TopicStore.ppHost
		// elsewhere, as the tests do, changes where the apk comes from.
		this.downloadUrl = TopicStore.httpScheme + TopicStore.ppHost + "/" + appInfo.getFileName();
	}

	private static List<String> readList(String cacheKey, String fileName) {
		// Unchecked cast: the cached object is taken to be a List<String>.
		List<String> list = (List<String>) TopicStore.readCache(cacheKey, fileName);
		// A missing entry becomes a new empty list, so callers can add and remove without a null
		// check.
		return list == null ? new ArrayList<String>() : list;
	}
}
