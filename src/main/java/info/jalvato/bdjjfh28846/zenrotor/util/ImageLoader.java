/*
 * Shows an image that already sits at a local path, or downloads it from a url into that path on a
 * background thread. The outcome is reported on the main thread. The local file acts as the cache:
 * after a successful download, the next call with the same path decodes the file at once. After a
 * download, only the listener is called; the view itself is not touched.
 */
package info.jalvato.bdjjfh28846.zenrotor.util;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class ImageLoader {
	/**
	 * 显示 path 处的图片；文件不存在且给了 url 时，在后台下载到 path，完成后在主线程通知 listener
	 */
	public static void loadImage(ImageView imageView, final String path, final String url,
			final ImageLoadListener listener) {
		final File file = new File(path);
		if (file.exists()) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(path));
			return;
		}
		// With no url, a missing file leaves the view unchanged and the listener is never called.
		if (url == null) {
			return;
		}
		// Bound to the main looper, so the listener callbacks run on the UI thread whichever
		// thread called loadImage.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				try {
					file.getParentFile().mkdirs();
					InputStream in = new URL(url).openStream();
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					in.close();
					ok = true;
				} catch (Exception e) {
					// Deleting the file means a partial download leaves nothing behind, so a later
					// call sees that the file does not exist and downloads it again.
					file.delete();
					ok = false;
				}
				// Copied into a final local so that the posted Runnable can read the result of the
				// try block.
				final boolean success = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							listener.onSuccess(url);
						} else {
							listener.onError(url);
						}
					}
				});
			}
		}).start();
	}
}
