/*
 * Animation listener whose start, repeat and end callbacks all have empty bodies, so attaching it
 * adds no reaction to any animation event.
 */
package info.zenrotor.reading;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener
{
    final ZhengWenActivity activity;

    EmptyAnimationListener(ZhengWenActivity zhengwenActivity)
    {
        super();
        activity = zhengwenActivity;
    }

    public void onAnimationEnd(Animation animation)
    {
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
