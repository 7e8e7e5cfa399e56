/*
 * Notification listener for MainActivity that ignores the payload and reacts by kind. Kind 0 posts
 * the test-connection dialog (ConnectionDialogRunnable kind 1) to the UI thread unless the
 * activity is already destroyed. Any other kind re-runs license enabling over every license held
 * in the DataStore.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

import app.config.BuildInfo;
import app.data.DataStore;
import notification.UntypedNotificationListener;

public final class MainActivityConsumer implements UntypedNotificationListener {
    public final int kind;
    public final MainActivity activity;
    public MainActivityConsumer(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0: {
                if (!this.activity.destroyed) {
                    ConnectionDialogRunnable runnable = new ConnectionDialogRunnable(this.activity, 1);
                    this.activity.runOnUiThread(runnable);
                }
                return;
            }
            default: {
                MainActivity activity = this.activity;
                int buildNumber = BuildInfo.buildNumber;
                // Each call starts from a fresh iterator at the first license, with all three
                // counters at zero.
                activity.enableLicensesRecursive(DataStore.getInstance().getLicenses().iterator(), 0, 0, 0);
                return;
            }
        }
    }
}
