/*
 * Calls the ActionItem's onRowFocused with the header view when the header gains focus; losing
 * focus is ignored.
 */
package app.focus;

import android.view.View;

public final class ActionRowFocusListener implements View.OnFocusChangeListener {
    public final ActionItem handler;

    public ActionRowFocusListener(ActionItem actionItem) {
        this.handler = actionItem;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.handler.onRowFocused(view);
        }
    }
}
