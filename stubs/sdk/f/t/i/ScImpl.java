/*
 * Stand-in for the offer-wall/ad SDK (an outside ad service, not rebuilt here): its promotion
 * switch and the host of its server. The switch answers "on", so the paywall stays in force; only a
 * test's own call turns it off.
 */
package f.t.i;

import android.content.Context;

public final class ScImpl {
	private boolean activityOpen = true;

	public boolean isActivityOpen() {
		return activityOpen;
	}

	public void setActivityOpen(boolean activityOpen) {
		this.activityOpen = activityOpen;
	}

	public String getServerCach(Context context) {
		return "localhost";
	}
}
