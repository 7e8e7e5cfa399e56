/*
 * Swallows every touch on the view it is attached to, because onTouch returns true for each event.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

//***************************************************************************************************************
// TouchConsumer
/**
 * Simple touch event consumer.
 */
public final class TouchConsumer implements View.OnTouchListener {

    // ===========================================================    Constructors        =========================================================================================

    public TouchConsumer ()
    {
    }



    // ===========================================================  Public methods        ========================================================================================
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Returning true marks each event as handled, so the view's own onTouchEvent, including
        // its click handling, never runs.
        return true;
    }
}
