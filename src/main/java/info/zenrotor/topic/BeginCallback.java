/*
 * Receives the response of the download-begin stat request and ignores it, since onResult does
 * nothing.
 */
package info.zenrotor.topic;

final class BeginCallback implements StringCallback {

	 final DownloadBeginTask task;


	BeginCallback(DownloadBeginTask task) {
		this.task = task;

	}

	@Override
	public final void onResult(String result) {
	
	}

}
