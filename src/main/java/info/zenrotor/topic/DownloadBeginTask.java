/*
 * Sends one GET request to a prebuilt download-begin stat URL and hands the reply to a
 * BeginCallback.
 */
package info.zenrotor.topic;

final class DownloadBeginTask implements Runnable {

	final String url;


	DownloadBeginTask(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
	   HttpClient.get(this.url, new BeginCallback(this));
		
	}

}
