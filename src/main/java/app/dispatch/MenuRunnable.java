package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

/**
 * After the options menu changed (channel groups, running recordings), the navigation menu items are shown or hidden again.
 */
public final class MenuRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MenuRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.updateMenuVisibility();
    }
}
