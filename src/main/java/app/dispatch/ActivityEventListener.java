/*
 * Receives untyped notifications for MainActivity and acts according to the kind given at
 * construction. Kind 0 posts a VideoMinimizedUiRunnable to the UI thread, but only while the
 * activity is resumed. Every other kind asks the shared DataStore to refresh adverts for the
 * activity. The notification payload is never read.
 */
package app.dispatch;

import android.os.Handler;

import com.soldatec.android.streaming.activity.MainActivity;

import app.data.DataStore;
import notification.UntypedNotificationListener;

public final class ActivityEventListener implements UntypedNotificationListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityEventListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onUntypedData(Object obj) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // A paused activity drops the event instead of queuing UI work for later.
                if (mainActivity.resumed) {
                    mainActivity.runOnUiThread(new VideoMinimizedUiRunnable(mainActivity));
                    return;
                }
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                Handler handler = MainActivity.mainHandler;
                // Any kind other than 0 reaches this branch, so the advert refresh is what kinds 1
                // and up all do.
                DataStore.getInstance().refreshAdverts(mainActivity);
                return;
            }
        }
    }
}
