/*
 * Forwards clicks on the similar-vods row header to that ActionItem2's onHeaderClick, passing the
 * clicked view.
 */
package app.focus;

import android.view.View;

public final class RowHeaderClickListener implements View.OnClickListener {
    public final ActionItem2 row;

    public RowHeaderClickListener(ActionItem2 actionItem2) {
        this.row = actionItem2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.row.onHeaderClick(view);
    }
}
