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
                activity.runOnUiThread(new ActivityUiRunnable(activity, 0));
                break;
            default:
                activity = this.activity;
                handler = MainActivity.mainHandler;
                if (activity.dvbSearchTunerUmDialog != null) {
                    Log.d("MainActivity", "DvbSearchTunerUmDialog: calling dismissAllowingStateLoss");
                    activity.dvbSearchTunerUmDialog.x0();
                    activity.dvbSearchTunerUmDialog = null;
                }
                TaskExecutor.execute(new DvbSearchDismissedTask(activity));
                break;
        }
    }
}
