/*
 * Scrolls a fragment's description upwards in an endless loop whenever a layout change leaves the
 * measured text taller than its scroll view. It clears the animation when the text fits again. The
 * heights come from the text and scroll views given here, while the animation runs on the
 * fragment's descriptionView.
 */
package app.vodinfo;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final View textView;

    public final View scrollView;

    public final SeriesInfoFragment fragment;

    public LayoutChangeListener(SeriesInfoFragment fragment, TextView textView, ScrollView scrollView) {
        this.fragment = fragment;
        this.textView = textView;
        this.scrollView = scrollView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SeriesInfoFragment inst = fragment;
        // Layout passes that keep the same bounds are skipped, so a running animation is not
        // restarted on every pass.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            int textHeight = textView.getHeight();
            if (scrollView.getHeight() < textHeight) {
                // the text does not fit, keep scrolling it upwards
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-textHeight));
                // The duration grows with height at 70 ms per pixel, so 400 px of text takes 28 s
                // per cycle.
                animation.setDuration(textHeight * 70);
                // 1 is Animation.RESTART and -1 is INFINITE, so each cycle jumps back to the top
                // and repeats forever.
                animation.setRepeatMode(1);
                animation.setRepeatCount(-1);
                // The text stays still for 5 s before the first cycle begins.
                animation.setStartOffset((long) 5000);
                animation.setInterpolator(new LinearInterpolator());
                inst.descriptionView.startAnimation(animation);
            } else {
                inst.descriptionView.clearAnimation();
            }
        }
    }
}
