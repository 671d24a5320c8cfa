/*
 * Click listener that finishes the ShoucFailActivity it was given, so any click closes that
 * screen.
 */
package info.zenrotor.reading;

import android.view.View;

final class ShoucFailCloseListener implements View.OnClickListener {
    final ShoucFailActivity activity;

    ShoucFailCloseListener(ShoucFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
