package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

/**
 * Closes MainActivity's status dialog (the initialization dialog) on the UI thread.
 */
public final class DialogRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public DialogRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.initDialog != null) {
            activity.initDialog.release();
            activity.initDialog = null;
        }
    }
}
