/*
 * Handler that logs a debug line for each message, and only while MainActivity is still reachable.
 * The activity is held through a WeakReference, so a queued message does not keep it from being
 * collected.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;

import java.lang.ref.WeakReference;

public final class UsbMountHandler extends Handler {
    public final WeakReference<MainActivity> activityRef;
    public UsbMountHandler(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
    @Override
    public final void handleMessage(Message msg) {
        MainActivity activity = this.activityRef.get();
        if (activity != null) {
            Log.d("MainActivity", "called notifyUsbDeviceMounted");
        }
    }
}
