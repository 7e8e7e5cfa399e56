package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

/**
 * LoggedOut on MainActivity: asks for the login again.
 */
public final class ShowLoginRunnable implements Runnable {
    public final MainActivity activity;

    public ShowLoginRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            this.activity.showLoginDialog();
        }
    }
}
