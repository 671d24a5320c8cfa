/*
 * Callback pair that ImageLoader fires on the main thread, passing the url, after a background
 * download succeeds or fails.
 */
package info.jalvato.bdjjfh28846.zenrotor.util;

public interface ImageLoadListener {
	void onSuccess(String url);

	void onError(String url);
}
