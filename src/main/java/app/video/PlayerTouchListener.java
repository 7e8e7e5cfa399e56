/*
 * Feeds each touch to touchDetector first. Because of short-circuit evaluation, gestureDetector
 * sees the event only when touchDetector does not consume it. The result is true when either
 * detector consumed it.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

public final class PlayerTouchListener implements View.OnTouchListener {

    public final VideoFragment fragment;

    public PlayerTouchListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return (fragment.touchDetector.onTouchEvent(motionEvent)) ? true : fragment.gestureDetector.onTouchEvent(motionEvent);
    }
}
