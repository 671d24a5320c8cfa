/*
 * Click listener that dismisses whichever dialog the activity's dialog field holds at click time.
 */
package info.zenrotor.reading;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{

    final ZhengWenActivity activity;

    DismissClickListener(ZhengWenActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.dialog.dismiss();
    }
}
