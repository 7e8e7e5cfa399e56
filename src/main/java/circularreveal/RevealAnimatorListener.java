/*
 * Ties a circular reveal widget's cache to one animation run: the cache is built as the animation
 * begins and destroyed as it ends, so it exists only while the reveal plays.
 */
package circularreveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

// Forwards the start and end of the reveal animation to the callback.
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget callback;

    public RevealAnimatorListener(CircularRevealWidget callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.buildCircularRevealCache();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.destroyCircularRevealCache();
    }
}
