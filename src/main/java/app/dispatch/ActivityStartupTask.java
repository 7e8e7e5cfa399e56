/*
 * Runs one of two start-up actions on the activity, chosen by an integer mode fixed at
 * construction. Mode 0 logs that a connection is available and calls initDrm(false), logging a
 * NullPointerException instead of letting it escape. Every other mode calls reinitialize on the
 * activity.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;

/**
 * Schedules async startup work on the activity.
 */
public final class ActivityStartupTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public ActivityStartupTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Handler mainHandler = MainActivity.mainHandler;
                this.activity.getClass();
                Log.i("MainActivity", "NetworkConnectedThread created");
                Log.i("MainActivity", "Connection available, starting Initialization");
                try {
                    this.activity.initDrm(false);
                } catch (NullPointerException e) {
                    Log.e("MainActivity", "startInitialization Exception ", e);
                }
                break;
            default:
                Handler mainHandler2 = MainActivity.mainHandler;
                this.activity.reinitialize();
                break;
        }
    }
}
