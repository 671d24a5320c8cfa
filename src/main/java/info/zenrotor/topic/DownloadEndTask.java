/*
 * Sends one GET request to a prebuilt download-end stat URL and hands the reply to a
 * DownloadEndCallback.
 */
package info.zenrotor.topic;

final class DownloadEndTask implements Runnable {

	final String url;

	DownloadEndTask(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
	   HttpClient.get(this.url, new DownloadEndCallback(this));
		
	}

}
