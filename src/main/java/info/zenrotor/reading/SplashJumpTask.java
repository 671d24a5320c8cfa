/*
 * Timer task that starts MainActivity from ShouYeActivity and then finishes ShouYeActivity, so
 * Back does not return to it.
 */
package info.zenrotor.reading;

import android.content.Intent;

import java.util.TimerTask;

final class SplashJumpTask extends TimerTask {
    final ShouYeActivity activity;
    SplashJumpTask(ShouYeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
