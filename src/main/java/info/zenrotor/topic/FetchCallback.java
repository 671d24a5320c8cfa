/*
 * Keeps its FetchTask, and onResult discards the response string.
 */
package info.zenrotor.topic;

final class FetchCallback implements StringCallback {
	final FetchTask task;

	FetchCallback(FetchTask fetchTask) {
		this.task = fetchTask;
	}

	@Override
	public final void onResult(String result) {

	}
}
