/*
 * Runnable, posted to a view, that animates a menu cell into or out of its focused look: a
 * scale-up with the focused-item colour when focused, and a scale-down with a transparent
 * background otherwise.
 */
package app.cells;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bromteck.multicables.android.streaming.R;

public final class FocusAnimator implements Runnable {

    public final View view;
    public final boolean focused;

    public FocusAnimator(View view, boolean focused) {
        this.view = view;
        this.focused = focused;
    }

    @Override
    public final void run() {
        View view = this.view;
        // A view that is not shown gets no animation and is reset to a transparent background.
        if (!view.isShown()) {
            view.clearAnimation();
            view.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        if (focused) {
            Animation anim = AnimationUtils.loadAnimation(
                view.getContext(), R.anim.scale_up_120);
            view.startAnimation(anim);
            view.setBackgroundColor(
                view.getContext().getResources().getColor(
                    R.color.focused_other_mainmenu_item, null));
            // Fill-after keeps the enlarged scale once the animation ends; the scale-down sets it
            // false so the view settles at normal size.
            anim.setFillAfter(true);
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(
            view.getContext(), R.anim.scale_down_120);
        view.startAnimation(anim);
        view.setBackgroundColor(Color.TRANSPARENT);
        anim.setFillAfter(false);
    }
}
