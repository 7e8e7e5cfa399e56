/*
 * Reacts to changes in the StyledPlayerView controller's visibility. When the controller appears
 * in the small window with no channel overlay, it is hidden again and auto-show and focus are
 * turned off. In the overlay or in fullscreen, it starts one timeout thread for the controls and
 * posts a focus request. Any other visibility interrupts a running timeout thread.
 */
package app.video;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.config.BuildInfo;
import app.drm.cas.Utils;
import app.util.ControllerTimeoutRunnable;

public final class PlayerVisibilityListener implements StyledPlayerView.ControllerVisibilityListener {
    public final VideoFragment fragment;

    public PlayerVisibilityListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override // com.google.android.exoplayer2.ui.StyledPlayerView.ControllerVisibilityListener
    public final void onVisibilityChanged(int i) {
        Utils.logVisibility(i);
        int i2 = VideoFragment.CONTROLS_TIMEOUT;
        VideoFragment videoFragment = this.fragment;
        videoFragment.getClass();
        int i3 = BuildInfo.buildFlag;
        // 0 is View.VISIBLE, so this branch handles the controller becoming visible.
        if (i == 0) {
            if (!videoFragment.channelOverlayShown && !videoFragment.fullscreen) {
                // When there is neither an overlay nor fullscreen, auto-show and focus are turned
                // off, so the controller cannot come back by itself.
                videoFragment.playerView.hideController();
                videoFragment.playerView.setControllerAutoShow(false);
                videoFragment.playerView.setFocusable(false);
                return;
            }
            PlayerControlsView playerControlsView = videoFragment.playbackController;
            playerControlsView.getClass();
            Thread thread = playerControlsView.timeoutThread;
            // Only one timeout thread runs at a time. A new one starts only when there is none or
            // the old one has finished.
            if (thread == null || !thread.isAlive()) {
                // timeoutState is set to 1 before the thread starts, so the runnable sees the new
                // state.
                playerControlsView.timeoutState = 1;
                playerControlsView.timeoutThread = new Thread(new ControllerTimeoutRunnable(playerControlsView, 7));
                RequestFocusRunnable requestFocusRunnable = new RequestFocusRunnable(playerControlsView);
                // The focus request is posted to the UI thread through the controls' root view.
                playerControlsView.rootView.post(requestFocusRunnable);
                playerControlsView.timeoutThread.setName("controllerTimeoutThread");
                playerControlsView.timeoutThread.start();
                return;
            }
            return;
        }
        PlayerControlsView playerControlsView2 = videoFragment.playbackController;
        Thread thread2 = playerControlsView2.timeoutThread;
        if (thread2 != null && thread2.isAlive()) {
            // Hiding the controller interrupts the running timeout thread.
            playerControlsView2.timeoutThread.interrupt();
        }
    }
}
