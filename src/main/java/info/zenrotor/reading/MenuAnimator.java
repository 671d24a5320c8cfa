package info.zenrotor.reading;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Staggered slide animations for the children of a menu container. Every child must be a
 * LinearLayout with margin layout params, or the casts throw.
 */
public final class MenuAnimator {
    public static int counter = 0;

    public static void slideIn(final ViewGroup container, Animation.AnimationListener animationListener){
        int count = container.getChildCount();
        for (int i = 0; i < count; ++i) {
            final LinearLayout child = (LinearLayout) container.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // Each child starts offset by its left and bottom margins and moves to its laid-out
            // position. setFillAfter keeps it there when the animation ends.
            Animation anim = new TranslateAnimation(params.leftMargin, 0, params.bottomMargin, 0);
            anim.setFillAfter(true);
            anim.setDuration(1000L);
            // The delay grows with the index. With 5 children, child 2 waits 2*100/4 = 50 ms and
            // the last waits 100 ms, so the last child's listener marks the end; a lone child
            // starts at once.
            anim.setStartOffset(i * 100 / Math.max(1, container.getChildCount() - 1));
            anim.setInterpolator(new OvershootInterpolator(5F));
            child.startAnimation(anim);
            if (i == count - 1) {
                anim.setAnimationListener(animationListener);
            }
        }
    }
    public static void slideOut(ViewGroup container, Animation.AnimationListener animationListener){
        int count = container.getChildCount();
        for (int i = 0; i < count; ++i) {
            LinearLayout child = (LinearLayout)container.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // This reverses slideIn, moving each child back out by its margins.
            Animation anim = new TranslateAnimation(0, params.leftMargin, 0, params.bottomMargin);
            anim.setFillAfter(true);
            anim.setDuration(1000L);
            // The order is reversed. With 5 children, child 0 waits 5*100/4 = 125 ms and child 4
            // waits 25 ms, so child 0 finishes last; a lone child waits 100 ms.
            anim.setStartOffset((container.getChildCount() - i) * 100 / Math.max(1, container.getChildCount() - 1));
            anim.setInterpolator(new AnticipateInterpolator(6F));
            anim.setAnimationListener(new HideOnEndListener(child));
            child.startAnimation(anim);
            // An Animation holds one listener, so for child 0 the caller's listener replaces the
            // HideOnEndListener set above.
            if (i == 0) {
                anim.setAnimationListener(animationListener);
            }
        }
    }

}
