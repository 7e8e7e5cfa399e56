/*
 * Makes MainFragment's layout background transparent once the channel overlay is hidden. If a
 * reset was pending, it also clears the flag, leaves immersive mode and shows the main views
 * again.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainFragment;

import app.config.BuildInfo;
import app.video.VideoFragment;

public final class ResetBackgroundRunnable implements Runnable {
    public final MainFragment fragment;

    public ResetBackgroundRunnable(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        VideoFragment videoFragment = this.fragment.videoFragment;
        int i = BuildInfo.value;
        // videoFragment is read without a null check, so it must be set; while the overlay is
        // shown nothing changes.
        if (!videoFragment.channelOverlayShown) {
            this.fragment.mainFragmentLayout.setBackgroundColor(0);
            MainFragment mainFragment = this.fragment;
            if (mainFragment.resetPending) {
                mainFragment.resetPending = false;
                mainFragment.exitImmersiveMode();
                MainFragment.showMainViews(this.fragment);
            }
        }
    }
}
