package info.zenrotor.reading;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the overlay when its animation ends, then notifies the activity.
 */
final class HideViewAnimationListener implements Animation.AnimationListener
{
    final ZhengWenActivity activity;

    HideViewAnimationListener(ZhengWenActivity zhengwenActivity)
    {
        super();
        activity = zhengwenActivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        // INVISIBLE: the overlay keeps its layout space. onOverlayHidden is called only after the
        // overlay is hidden.
        activity.menuLayout.setVisibility(View.INVISIBLE);
        ZhengWenActivity.onOverlayHidden(activity);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
