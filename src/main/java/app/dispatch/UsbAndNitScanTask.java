/*
 * Runnable on the main activity with three kinds. Kind 0 only logs a mounted-USB notice, and kind
 * 1 opens the DVB tuner search dialog. Any other kind stops the navigation drawer from opening by
 * swipe.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.DvbSearchTunerUmDialog;

public final class UsbAndNitScanTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public UsbAndNitScanTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity activity = this.activity;
                Handler handler = MainActivity.mainHandler;
                Log.d("MainActivity", "called notifyUsbDeviceMounted");
                break;
            case 1:
                activity = this.activity;
                // A non-null field means a dialog is already tracked, so a repeated scan request
                // does not stack a second dialog.
                if (activity.tunerDialog == null) {
                    // show commits a fragment transaction, which throws IllegalStateException once
                    // the activity has saved its state. The field is then reset so the next
                    // request can try again.
                    try {
                        (activity.tunerDialog = DvbSearchTunerUmDialog.newInstance(4))
                                .show(activity.getSupportFragmentManager(), "dvb_search_tuner_um_dialog");
                    } catch (IllegalStateException e) {
                        activity.tunerDialog = null;
                        Log.i("MainActivity", "startSnoozeNitScan exception: " + e);
                    }
                }
                break;
            default:
                activity = this.activity;
                activity.drawerLayout.setSwipeOpenEnabled(false);
        }
    }
}
