/*
 * Moves focus to an AlertDialog's positive button once the dialog is shown. It first makes the
 * button focusable in both key and touch mode so that requestFocus can take it.
 */
package app.vodinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        View positiveButton = this.dialog.getButton(-1);
        positiveButton.setFocusable(true);
        positiveButton.setFocusableInTouchMode(true);
        positiveButton.requestFocus();
    }
}
