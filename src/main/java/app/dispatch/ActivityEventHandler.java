/*
 * Reacts to an untyped notification by scheduling UI work on the owning activity, with the branch
 * fixed by the type given at construction. Type 0 posts two ScanRunnable steps only when no tuner
 * dialog is open and the activity is neither finishing nor destroyed. Any other type posts the
 * license-used dialog, but only while the activity is in the foreground.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

import notification.UntypedNotificationListener;

public final class ActivityEventHandler implements UntypedNotificationListener {
    public final int type;
    public final MainActivity activity;

    public ActivityEventHandler(final MainActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onUntypedData(final Object data) {
        switch (type) {
            case 0:
                if (activity.tunerDialog == null && !activity.isFinishing() && !activity.destroyed) {
                    // Both are queued back to back on the UI thread, so variant 0 runs before
                    // variant 1.
                    activity.runOnUiThread(new ScanRunnable(activity, 0));
                    activity.runOnUiThread(new ScanRunnable(activity, 1));
                }
                break;
            default:
                if (activity.inForeground) {
                    activity.runOnUiThread(new LicenseUsedDialogRunnable(activity));
                }
                break;
        }
    }
}
