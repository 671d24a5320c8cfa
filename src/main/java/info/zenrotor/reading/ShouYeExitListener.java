/*
 * Dialog button listener that finishes ShouYeActivity whichever button was pressed; the dialog and
 * which arguments are not read.
 */
package info.zenrotor.reading;

import android.content.DialogInterface;

final class ShouYeExitListener implements DialogInterface.OnClickListener {
    final ShouYeActivity activity;

    ShouYeExitListener(ShouYeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
