/*
 * Forwards clicks on an action row's header button to that ActionItem's onHeaderClick, passing the
 * clicked view.
 */
package app.focus;

import android.view.View;

public final class ActionRowClickListener implements View.OnClickListener {
    public final ActionItem handler;

    public ActionRowClickListener(ActionItem actionItem) {
        this.handler = actionItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.handler.onHeaderClick(view);
    }
}
