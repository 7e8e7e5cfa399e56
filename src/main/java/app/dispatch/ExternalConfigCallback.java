/*
 * Handles two config-related notifications for the main activity, chosen by kind, and ignores the
 * payload. Kind 0 calls enterPip. Any other kind reads the client config from the shared DataStore
 * and hands the subscriber info to the UI thread. It then starts or stops the activity's
 * background thread that polls the external config URL. The thread reference lives on the
 * activity, so this code starts at most one checker at a time, and a later call can stop it.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;

import notification.UntypedNotificationListener;
import com.soldatec.android.streaming.activity.MainActivity;

import app.data.Config;
import app.data.DataStore;
import app.data.UserInfo;

public final class ExternalConfigCallback implements UntypedNotificationListener {

    public final int kind;
    public final MainActivity activity;

    public ExternalConfigCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0:
                MainActivity activity = this.activity;
                Handler handler = MainActivity.mainHandler;
                activity.enterPip();
                break;
            default:
                activity = this.activity;
                handler = MainActivity.mainHandler;
                // With no config loaded yet, nothing happens: there is no subscriber update and no
                // change to the checker thread.
                Config config = DataStore.getInstance().clientConfig;
                if (config != null) {
                    UserInfo userInfo = config.subscriber;
                    if (userInfo != null) {
                        activity.runOnUiThread(new ActivityDataRunnable(activity, 1, userInfo));
                    }
                    String url = config.externalConfigUrl;
                    // The URL counts as absent when it is null, empty or the text "null" in any
                    // letter case. A config holding "NULL" therefore stops a running checker
                    // instead of starting one.
                    if (url != null && !"".equals(url) && !"null".equalsIgnoreCase(url)) {
                        Thread thread = activity.externalConfigThread;
                        // Start polling only if no checker thread is running yet
                        if (thread == null || !thread.isAlive()) {
                            Log.i("MainActivity", "call Starting checking for external config file");
                            (activity.externalConfigThread = new MainActivity.ExternalConfigThread(activity, url,
                                    config.externalConfigUpdateInterval)).setName("Parse External Config");
                            activity.externalConfigThread.start();
                        }
                    } else {
                        Thread thread = activity.externalConfigThread;
                        if (thread != null && thread.isAlive()) {
                            Log.i("MainActivity", "Stopping checking for external config file");
                            // Interrupt only signals the thread. Clearing the field right away
                            // lets a later valid URL start a fresh checker, even while this one is
                            // still winding down.
                            activity.externalConfigThread.interrupt();
                            activity.externalConfigThread = null;
                        }
                    }
                }
                break;
        }
    }
}
