/*
 * Callback for DownloadEndTask; it keeps the task and ignores the response text.
 */
package info.zenrotor.topic;

final class DownloadEndCallback implements StringCallback {
	final DownloadEndTask task;

	DownloadEndCallback(DownloadEndTask task) {
		this.task = task;
	}

	@Override
	public final void onResult(String jsonResult) {

	}
}
