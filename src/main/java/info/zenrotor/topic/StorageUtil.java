/*
 * Points at external storage: rootPath is fixed when the class loads, isSdCardAvailable checks for
 * the mounted state, and ensureDir creates a file's parent directories.
 */
package info.zenrotor.topic;

import android.os.Environment;

import java.io.File;

public final class StorageUtil {
	public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 建立文件所在的目录
	public static void ensureDir(String filePath) {
		new File(filePath).getParentFile().mkdirs();
	}
}
