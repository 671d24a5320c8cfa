/*
 * Relays a score request's outcome to MainListAdapter's handler. Failure posts message 2; success
 * stores the score first and then posts message 1.
 */
package info.jalvato.bdjjfh28846.zenrotor.adapter;

import f.t.i.UdpItf;

final class ScoreCallback implements UdpItf{
	final MainListAdapter adapter;
	ScoreCallback(MainListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void upDataFailed(String msg) {
		adapter.mHandler.sendEmptyMessage(2);
	}

	@Override
	public final void upDataSuccess(int currentScore) {
		adapter.currentScore = currentScore;
		adapter.mHandler.sendEmptyMessage(1);
	}

}
