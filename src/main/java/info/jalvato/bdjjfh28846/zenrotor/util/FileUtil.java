/*
 * Reads a whole asset file into one string in the given charset. On any read failure it logs the
 * error and returns an empty string.
 */
package info.jalvato.bdjjfh28846.zenrotor.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class FileUtil {
	/**
	 * 按给定编码读入 assets 中的文件，读不到时返回空串
	 */
	public static String readText(Context context, String fileName, String encoding) {
		try {
			InputStream in = context.getAssets().open(fileName);
			String text = new String(in.readAllBytes(), encoding);
			in.close();
			return text;
		} catch (IOException e) {
			// An unknown encoding name also ends up here, because UnsupportedEncodingException is
			// a subclass of IOException.
			LogUtil.log("FileUtil", "read " + fileName + " failed: " + e);
			return "";
		}
	}
}
