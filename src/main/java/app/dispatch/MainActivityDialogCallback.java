/*
 * Holds a MainActivity and stands in as both a back-handler host and a licenses-dialog callback,
 * adding no methods of its own; DeferredFlagResetTask reaches the activity through its field.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.DialogHelpers;
import com.soldatec.android.streaming.dialog.LicensesDialog;

/**
 * Dialog callback holding the activity it belongs to.
 */
public final class MainActivityDialogCallback
        implements DialogHelpers.BackHandlerHost, LicensesDialog.DialogCallback {
    public final MainActivity activity;


    public MainActivityDialogCallback(final MainActivity activity) {
        this.activity = activity;
    }

}
