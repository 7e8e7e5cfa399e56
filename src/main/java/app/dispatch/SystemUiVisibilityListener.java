/*
 * When the system UI leaves fullscreen while the channel overlay is shown, schedules
 * restoreSystemUiRunnable 3000 ms later on the static secondary handler. Any pending restore is
 * removed first, so repeated changes leave one restore, timed from the latest change.
 */
package app.dispatch;

import android.os.Handler;
import android.view.View;

import com.soldatec.android.streaming.activity.MainFragment;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final MainFragment fragment;

    public SystemUiVisibilityListener(final MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            if (fragment.videoFragment != null && fragment.videoFragment.channelOverlayShown) {
                final Handler handler = MainFragment.secondaryHandler;
                handler.removeCallbacks(fragment.restoreSystemUiRunnable);
                handler.postDelayed(fragment.restoreSystemUiRunnable, 3000L);
            }
        }
    }
}
