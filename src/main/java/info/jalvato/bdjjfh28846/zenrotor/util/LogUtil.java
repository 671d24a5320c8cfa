/*
 * Thin wrapper that sends debug-level messages to android.util.Log under the given tag.
 */
package info.jalvato.bdjjfh28846.zenrotor.util;

import android.util.Log;

public final class LogUtil {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
