/*
 * Untyped listener on the main activity with two kinds. Kind 0 queues a menu action on the UI
 * thread. Any other kind closes the DVB tuner search dialog if one is tracked, then hands an
 * UpdateDvbServicesTask to TaskExecutor.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;

import app.task.TaskExecutor;
import notification.UntypedNotificationListener;
import com.soldatec.android.streaming.activity.MainActivity;

public final class MainActivityDismissCallback implements UntypedNotificationListener {

    public final int kind;
    public final MainActivity activity;

    public MainActivityDismissCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0:
                MainActivity activity = this.activity;
                Handler handler = MainActivity.mainHandler;
                activity.runOnUiThread(new MenuActionRunnable(activity, 0));
                break;
            default:
                activity = this.activity;
                handler = MainActivity.mainHandler;
                // The field is checked and then cleared so a later scan can open a new dialog.
                // UsbAndNitScanTask shows one only while this field is null.
                if (activity.tunerDialog != null) {
                    Log.d("MainActivity", "DvbSearchTunerUmDialog: calling dismissAllowingStateLoss");
                    activity.tunerDialog.dismiss();
                    activity.tunerDialog = null;
                }
                // Runs whether or not a dialog was open.
                TaskExecutor.execute(new UpdateDvbServicesTask(activity));
                break;
        }
    }
}
