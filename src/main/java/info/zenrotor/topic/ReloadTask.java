/*
 * Runnable that issues a GET to its url; ReloadCallback ignores the reply.
 */
package info.zenrotor.topic;

final class ReloadTask implements Runnable {
	final String url;

	ReloadTask(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		HttpClient.get(this.url, new ReloadCallback(this));
	}
}
