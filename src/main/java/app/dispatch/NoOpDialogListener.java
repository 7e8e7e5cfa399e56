package app.dispatch;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * The click only dismisses the dialog, as AlertDialog buttons do by default.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
