package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.DialogHelpers;

/**
 * Dialog callback holding the activity it belongs to.
 */
public final class MainActivityDialogCallback
        implements DialogHelpers.BackHandlerHost {
    public final MainActivity activity;


    public MainActivityDialogCallback(final MainActivity activity) {
        this.activity = activity;
    }

}
