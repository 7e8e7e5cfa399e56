/*
 * Untyped listener on the main activity that ignores the payload. Kind 0 handles a refresh request
 * by checking two readiness flags in order. Any other kind calls updateState(true).
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;

import notification.UntypedNotificationListener;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainActivity;
import app.data.DataStore;


public final class RefreshClickCallback implements UntypedNotificationListener {

    public final int kind;
    public final MainActivity activity;

    public RefreshClickCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0:
                MainActivity activity = this.activity;
                Handler handler = MainActivity.mainHandler;
                Log.i("MainActivity", "onRefreshClicked");
                // DRM readiness is checked first. If the DRM client is not initialized,
                // ActivityRunnable kind 2 is queued on the UI thread and the activity flag is
                // never consulted.
                if (!SoldatecDrm.getInst().isInitialized()) {
                    Log.i("MainActivity", "onRefreshClicked, SoldatecDrm isn't initialized");
                    activity.runOnUiThread(new ActivityRunnable(activity, 2));
                } else if (activity.initialized) {
                    Log.i("MainActivity", "onRefreshClicked, apk is initialized");
                    // Reached only when both the DRM client and the activity report initialized.
                    // The two flags are passed to DataStore.refresh as given.
                    DataStore.getInstance().refresh(activity, true, false);
                } else {
                    // When the DRM client is ready but the activity is not, the request is logged
                    // and dropped, not queued for later.
                    Log.i("MainActivity", "onRefreshClicked, apk isn't initialized");
                }
                break;
            default:
                activity = this.activity;
                handler = MainActivity.mainHandler;
                activity.updateState(true);
        }
    }
}
