/*
 * Animation listener that sets the given layout to GONE when the animation ends, so the view also
 * gives up its layout space; start and repeat do nothing.
 */
package info.zenrotor.reading;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class HideOnEndListener implements Animation.AnimationListener {
    final LinearLayout layout;
    HideOnEndListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
