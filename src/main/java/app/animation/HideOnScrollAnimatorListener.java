/*
 * Clears the d field of a HideBottomViewOnScrollBehavior when the animation this listener is
 * attached to ends.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideOnScrollAnimatorListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior behavior;

    public HideOnScrollAnimatorListener(HideBottomViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so the field is cleared either way.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.behavior.d = null;
    }
}
