package app.dispatch;

import androidx.appcompat.app.ActionBar;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;

/**
 * VideoMinimizedFinished on MainActivity: the menu drawer can be swiped open again and, on touch devices, the toolbar comes back.
 */
public final class VideoMinimizedUiRunnable implements Runnable {
    public final MainActivity activity;

    public VideoMinimizedUiRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.drawerLayout != null) {
            activity.drawerLayout.setSwipeOpenEnabled(true);
        }
        if (MainApplication.isTouchscreenNonTv(activity)) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }
}
