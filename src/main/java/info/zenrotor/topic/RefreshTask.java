/*
 * Runnable that issues a GET to its url; RefreshCallback ignores the reply.
 */
package info.zenrotor.topic;

final class RefreshTask implements Runnable {
	final String url;

	RefreshTask(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		HttpClient.get(this.url, new RefreshCallback(this));
	}
}
