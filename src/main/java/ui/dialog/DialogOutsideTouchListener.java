/*
 * Touch listener for a dialog window that lets touches inside the dialog content pass through and
 * turns other touches into dialog touch events. The content bounds are the content view's position
 * offset by the origin of the Rect given at construction. Touches outside are copied, rewritten
 * and handed to Dialog.onTouchEvent.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {

    public final int left;
    public final int top;
    public final Dialog dialog;
    /**
     * Scaled window touch slop from the dialog's context, read once at construction.
     */
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(this.dialog.getContext())
                .getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        View view2 = findViewById;
        // For example, a content view at 0,0 sized 800 by 600 with rect origin 40,60 gives bounds
        // 40,60 to 840,660. A touch at 900,100 then counts as outside.
        int left = view2.getLeft() + this.left;
        int right = view2.getWidth() + left;
        int top = view2.getTop() + this.top;
        if (new RectF(left, top, right, top + view2.getHeight()).contains(motionEvent.getX(), motionEvent.getY())) {
            // Returning false leaves touches inside the content unconsumed, so normal handling
            // continues.
            return false;
        }
        // The rewrite works on a copy, so the caller's event keeps its own action and location.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            obtain.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below Android P, the action is forced to ACTION_DOWN, replacing any earlier
        // ACTION_OUTSIDE. The point moves one pixel past the slop above and left of the origin;
        // for a slop of 32 that is -33,-33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            obtain.setAction(MotionEvent.ACTION_DOWN);
            obtain.setLocation(
                    (float) (-this.touchSlop - 1), (float) (-this.touchSlop - 1));
        }
        view.performClick();
        Dialog dialog = this.dialog;

        // The listener's result is whatever the dialog's own touch handling returns for the
        // rewritten event.
        return dialog.onTouchEvent(obtain);
    }
}
