package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

/**
 * LoggedOut on MainActivity: asks for the login again. A logout whose DRM deinit succeeded has cleared
 * MainActivity.initialized and initializes the DRM again (LogoutClickListener): the end of that initialization
 * asks for the login (ActivityRunnable 1); when the deinit failed, the DRM is still initialized and this asks.
 */
public final class ShowLoginRunnable implements Runnable {
    public final MainActivity activity;

    public ShowLoginRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && this.activity.initialized) {
            this.activity.showLoginDialog();
        }
    }
}
