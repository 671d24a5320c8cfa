/*
 * Gathers app and device facts for the ad code: the package name as the cache key, the ANDROID_ID
 * secure setting, the installed package names and the app's version name. ensureCacheDir and
 * saveValue both build on getCacheKey, so directories and cached values are grouped under this
 * app's package name.
 */
package info.zenrotor.topic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CachePathHelper {

	// 缓存子目录，与 InstallTask 写入时所用的包名一致
	public static String getCacheKey(Context context) {
		return context.getPackageName();
	}

	public static String getImei(Context context) {
		// Reads the ANDROID_ID value from secure settings. It can be null where the setting is
		// absent.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	// 设备上已安装应用的包名
	public static List<String> loadPackageNames(Context context) {
		List<String> names = new ArrayList<String>();
		// Flag 0 asks for the basic PackageInfo only, which is enough to read packageName.
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		return names;
	}

	public static void ensureCacheDir(Context context) {
		// mkdirs also creates missing parents and does nothing when the directory already exists.
		new File(TopicStore.adCacheDir + "/" + getCacheKey(context)).mkdirs();
	}

	public static void saveValue(Context context, String key, String value) {
		TopicStore.writeCache(getCacheKey(context), key, value);
	}

	public static String getAppVersion(Context context) {
		return packageInfo(context).versionName;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is installed while it runs, so the checked exception is
			// rethrown as an unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
