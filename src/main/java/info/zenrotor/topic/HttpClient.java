/*
 * Fetches a url's body as UTF-8 text. get blocks the calling thread; fetchAsync runs get on a new
 * thread, so the callback runs there too. On failure the error is only logged, and the callback
 * never hears of it.
 */
package info.zenrotor.topic;

import info.jalvato.bdjjfh28846.zenrotor.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpClient {

	// 同步 GET，应答正文交给 callback；请求失败时不回调
	public static void get(String url, StringCallback callback) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are in milliseconds, 10 s each. A request that runs past them throws
			// and ends up in the log.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			String body = new String(in.readAllBytes(), "UTF-8");
			in.close();
			connection.disconnect();
			callback.onResult(body);
		} catch (IOException e) {
			LogUtil.log("HttpClient", "GET " + url + " failed: " + e);
		}
	}

	/**
	 * The argument order here is callback then url, the reverse of get.
	 */
	public static void fetchAsync(final StringCallback callback, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				get(url, callback);
			}
		}).start();
	}
}
