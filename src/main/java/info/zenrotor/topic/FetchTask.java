/*
 * Runnable that issues a GET to its url; FetchCallback ignores the reply.
 */
package info.zenrotor.topic;

final class FetchTask implements Runnable {
	final String url;

	FetchTask(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		HttpClient.get(this.url, new FetchCallback(this));
	}
}
