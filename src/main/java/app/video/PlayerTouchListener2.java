/*
 * Same routing as PlayerTouchListener for another view: touchDetector sees every event, and
 * gestureDetector only those left unconsumed. The event counts as handled if either detector took
 * it.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

public final class PlayerTouchListener2 implements View.OnTouchListener {

    public final VideoFragment fragment;

    public PlayerTouchListener2(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        return (fragment.touchDetector.onTouchEvent(motionEvent)) ? true : fragment.gestureDetector.onTouchEvent(motionEvent);
    }
}
