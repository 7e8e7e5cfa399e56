/*
 * Runnable on the main activity with two kinds. Kind 0 initializes the shared DataStore singleton
 * with this activity, and any other kind calls updateMenuVisibility.
 */
package app.dispatch;

import android.os.Handler;

import com.soldatec.android.streaming.activity.MainActivity;
import app.data.DataStore;

public final class MainActivityTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity activity = this.activity;
                Handler handler = MainActivity.mainHandler;
                DataStore dataStore = DataStore.getInstance();
                // The activity is passed in for initialization, and the call runs on whatever
                // thread executes this runnable.
                dataStore.initialize(activity);
                break;
            default:
                activity = this.activity;
                handler = MainActivity.mainHandler;
                activity.updateMenuVisibility();
                break;
        }
    }
}
