/*
 * Recomputes the fragment's horizontal thresholds when a layout moves the left or right edge, and
 * ignores height-only changes. leftGestureEdge becomes 40% and bufferPercent 60% of rootView's
 * measured width, so 1000 px gives 400 and 600.
 */
package app.video;

import android.view.View;

public final class LayoutWidthListener implements View.OnLayoutChangeListener {

    public final VideoFragment fragment;

    public LayoutWidthListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final VideoFragment fragment = this.fragment;
        if (left != oldLeft || right != oldRight) {
            double halfWidth = fragment.rootView.getMeasuredWidth();
            fragment.leftGestureEdge = (int)(0.4 * halfWidth);
            fragment.bufferPercent = (int)(0.6 * halfWidth);
        }
    }
}
