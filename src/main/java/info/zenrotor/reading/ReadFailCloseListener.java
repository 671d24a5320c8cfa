/*
 * Click listener that finishes the ReadFailActivity it was built with, closing that screen.
 */
package info.zenrotor.reading;

import android.view.View;

final class ReadFailCloseListener implements View.OnClickListener {
    final ReadFailActivity activity;
    ReadFailCloseListener(ReadFailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
