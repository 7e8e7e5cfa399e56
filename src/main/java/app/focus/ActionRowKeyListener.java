/*
 * Sends plain key-down D-pad up (19) and down (20) on an action row to the ActionItem's
 * onUpPressed and onDownPressed, and returns their result.
 */
package app.focus;

import android.view.KeyEvent;
import android.view.View;

public final class ActionRowKeyListener implements View.OnKeyListener {
    public final ActionItem handler;

    public ActionRowKeyListener(ActionItem actionItem) {
        this.handler = actionItem;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Events with modifiers, or that are not ACTION_DOWN (0), pass through unconsumed.
        if (!keyEvent.hasNoModifiers() || keyEvent.getAction() != 0) {
            return false;
        }
        ActionItem actionItem = this.handler;
        if (i == 19) {
            return actionItem.onUpPressed();
        }
        if (i != 20) {
            return false;
        }
        return actionItem.onDownPressed();
    }
}
