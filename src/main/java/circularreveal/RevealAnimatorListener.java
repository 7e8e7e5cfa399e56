package circularreveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.c_2;

// Forwards the start and end of the reveal animation to the callback.
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final c_2 callback;

    public RevealAnimatorListener(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.a();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.b();
    }
}
