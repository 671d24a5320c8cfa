/*
 * Stand-in for the offer-wall/ad SDK (an outside ad service, not rebuilt here): it answers the
 * score request. The score starts at 0 and nothing in the app raises it; only a test's own call
 * changes the score or makes the request fail.
 */
package f.t.i;

import android.app.Activity;

public final class OfImpl {
	private int score = 0;
	private String failure = null;

	public void gp(Activity activity, UdpItf callback) {
		if (failure != null) {
			callback.upDataFailed(failure);
		} else {
			callback.upDataSuccess(score);
		}
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setFailure(String failure) {
		this.failure = failure;
	}
}
