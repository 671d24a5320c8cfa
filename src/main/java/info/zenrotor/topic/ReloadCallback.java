/*
 * Keeps its ReloadTask, and onResult ignores the response.
 */
package info.zenrotor.topic;

final class ReloadCallback implements StringCallback {
	final ReloadTask task;

	ReloadCallback(ReloadTask reloadTask) {
		this.task = reloadTask;
	}

	@Override
	public final void onResult(String result) {
	}
}
