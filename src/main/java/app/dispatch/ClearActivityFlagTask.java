/*
 * Runnable that sets the given activity's backPressedOnce field back to false when it runs; it
 * holds no other state.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

/**
 * Clears the activity's pending flag.
 */
public final class ClearActivityFlagTask implements Runnable {
    public final MainActivity activity;

    public ClearActivityFlagTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.backPressedOnce = false;
    }
}
