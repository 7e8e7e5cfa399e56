/*
 * Untyped notification listener for three owners, chosen by kind, which ignores the payload. Kind
 * 0 starts activity initialization, kind 1 notifies a VOD listener of a change, and any other kind
 * dismisses the PIN dialog.
 */
package app.dispatch;

import android.os.Handler;

import app.task.TaskExecutor;
import notification.ListenerOwner;
import notification.UntypedNotificationListener;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.PinDialog;
import app.vodinfo.VodListener;

public final class MainActivityCallback implements UntypedNotificationListener {

    public final int kind;
    public final ListenerOwner target;

    public MainActivityCallback(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                Handler handler = MainActivity.mainHandler;
                // The init task is handed to TaskExecutor, and the MultiTaskRunnable is queued on
                // the UI thread. Nothing here makes one wait for the other, so neither may assume
                // the other has finished.
                TaskExecutor.execute(new ActivityInitTask(mainActivity));
                mainActivity.runOnUiThread(new MultiTaskRunnable(mainActivity, 0));
                break;
            case 1: {
                VodListener vodListener = (VodListener) target;
                vodListener.onVodChanged();
                break;
            }
            default:
                // Any kind other than 0 and 1 takes this branch, so target must then be a
                // PinDialog.
                PinDialog fragment = (PinDialog) target;
                int i = PinDialog.DEFAULT_VALUE;
                fragment.dismiss();
                break;
        }
    }
}
