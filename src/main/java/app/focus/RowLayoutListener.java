/*
 * Global-layout callback for the similar-vods row. Whenever layout finishes and the row's select
 * indicator is not shown, it sets the indicator INVISIBLE, matching the listener bindRow installs
 * for fragment rows.
 */
package app.focus;

import android.view.ViewTreeObserver;

public final class RowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActionItem2 row;

    public RowLayoutListener(ActionItem2 actionItem2) {
        this.row = actionItem2;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ActionItem2 actionItem2 = this.row;
        if (actionItem2.selectIndicator.isShown()) {
            return;
        }
        ActionItem2.updateSelectIndicator(actionItem2, false);
    }
}
