/*
 * Untyped listener on the main activity with two kinds that ignores the payload. Kind 0 hands a
 * GetEpgStreamTask to TaskExecutor, and any other kind queues the ShowLoginRunnable on the UI
 * thread.
 */
package app.dispatch;

import android.os.Handler;

import app.task.TaskExecutor;
import notification.UntypedNotificationListener;
import com.soldatec.android.streaming.activity.MainActivity;

public final class MainActivityStartCallback implements UntypedNotificationListener {

    public final int kind;
    public final MainActivity activity;

    public MainActivityStartCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0:
                MainActivity activity = this.activity;
                Handler handler = MainActivity.mainHandler;
                TaskExecutor.execute(new GetEpgStreamTask(activity));
                break;
            default:
                activity = this.activity;
                handler = MainActivity.mainHandler;
                // runOnUiThread runs the runnable at once when already on the UI thread, and
                // queues it otherwise.
                activity.runOnUiThread(new ShowLoginRunnable(activity));
        }
    }
}
