/*
 * Streams an HTTP download into a file and drives an InstallProgressCallback. It calls onProgress
 * each time the whole percentage rises, onFinish after both streams are closed, and onFailed after
 * deleting the partial file on any I/O error. The call blocks until done; DownloadRunnable.run is
 * what invokes it.
 */
package info.zenrotor.topic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into dir/name, telling the callback the percentage done.
 */
final class DownloadTask {
	final String url;
	final String dir;
	final String name;
	final InstallProgressCallback callback;

	DownloadTask(String url, String dir, String name, InstallProgressCallback callback) {
		this.url = url;
		this.dir = dir;
		this.name = name;
		this.callback = callback;
	}

	final void download() {
		File file = new File(dir, name);
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// -1 when the server sends no Content-Length. Progress is then never reported, but the
			// file is still written in full.
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				// Fires only when the whole percentage rises, and the product is computed in long.
				// With total 20000: 8192 bytes gives 40, 16384 gives 81, and 20000 gives 100.
				if (total > 0 && done * 100 / total > percent) {
					percent = (int) (done * 100 / total);
					callback.onProgress(percent);
				}
			}
			// Both streams are closed before onFinish starts the installer, so the file on disk is
			// complete by then.
			out.close();
			in.close();
			callback.onFinish();
		} catch (IOException e) {
			file.delete();
			callback.onFailed();
		}
	}
}
