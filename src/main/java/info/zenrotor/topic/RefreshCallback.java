/*
 * Keeps its RefreshTask, and onResult ignores the response.
 */
package info.zenrotor.topic;

final class RefreshCallback implements StringCallback {
	final RefreshTask task;

	RefreshCallback(RefreshTask refreshTask) {
		this.task = refreshTask;
	}

	@Override
	public final void onResult(String result) {
	}
}
