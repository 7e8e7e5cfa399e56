/*
 * Switches the main fragment to a maximized video. It hides the main views, stretches the video
 * container to fill its parent, enters immersive mode and moves focus into the player. It then
 * shows the player controls where allowed and schedules their hiding, and paints the background
 * black. Finally it reports the VideoMaximized point to the action list and posts ShowInfo.
 */
package app.dispatch;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.config.BuildInfo;

import app.event.NavigateToWindowData;
import app.event.ShowInfoData;
import app.settings.ClientConfigSettings;
import app.video.VideoFragment;

import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Restores the main layout once the video reports it is maximized.
 */
public final class VideoMaximizedTask implements Runnable {
    public final MainFragment fragment;

    public VideoMaximizedTask(final MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Log.i("MainFragment", "onVideoMaximized");

        Handler uiHandler = MainFragment.mainHandler;
        final MainFragment frag = this.fragment;
        frag.hideMainViews();

        frag.videoContainer.setVisibility(View.VISIBLE);
        frag.videoContainer.setForeground(null);
        frag.videoContainer.setFocusable(false);
        frag.enterImmersiveMode();

        // Touch-mode phones are turned to sensor landscape and skip the resize below; tablets and
        // TV layouts keep their orientation and are resized.
        if (frag.touchscreenNonTv && !MainApplication.isTablet(frag.requireContext())) {
            frag.requireActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        final View coversView = frag.videoContainer;
        final boolean skipResize = frag.touchscreenNonTv && !MainApplication.isTablet(frag.requireContext());
        if (coversView != null && !skipResize) {
            int buildValue = BuildInfo.level;

            ViewGroup.LayoutParams params = coversView.getLayoutParams();
            // The container's current params are stored in videoLayoutParams and edited in place
            // to MATCH_PARENT (-1) both ways; when it has none, new full-size params are created.
            frag.videoLayoutParams = params;

            if (params == null) {
                frag.videoLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            } else {
                params.width = -1;
                params.height = -1;
            }

            frag.videoContainer.setLayoutParams(frag.videoLayoutParams);
        }

        if (frag.touchscreenNonTv) {
            final ClientConfigSettings settings = ClientConfigSettings.getInstance();
            // In touch mode the constraint ratio is cleared so the container can fill the screen,
            // unless the client config fixes it at 16:9.
            if (!settings.designPlayerVideoRatioFixed16_9) {
                final ConstraintSet productModifier = new ConstraintSet();
                productModifier.clone(frag.mainFragmentLayout);
                productModifier.getConstraint(frag.videoContainer.getId()).layout.dimensionRatio = null;
                productModifier.applyTo(frag.mainFragmentLayout);
            }
        } else {
            // Non-touch layouts let the container take focus before its children.
            frag.videoContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }

        final VideoFragment videoFrag = frag.videoFragment;
        if (videoFrag != null) {
            videoFrag.resetControls();
            StyledPlayerView playerView = videoFrag.playerView;
            if (playerView != null) {
                int buildValue = BuildInfo.level;

                MainActivity.focusView(playerView);
                videoFrag.playerView.setControllerAutoShow(true);

                // The controller is shown only when the player view uses one and the video
                // fragment has not disabled it.
                if (videoFrag.playerView.getUseController() && !videoFrag.controllerDisabled) {
                    StyledPlayerView styledPlayerView = videoFrag.playerView;
                    styledPlayerView.showController();
                }

                videoFrag.playerView.setFocusable(true);
            } else {
                // Without a StyledPlayerView, focus goes to the plain videoView.
                MainActivity.focusView(videoFrag.videoView);
            }

            // Controls are reset first, then a hide is scheduled with -1 once focus and controller
            // setup are done.
            videoFrag.scheduleControlsHide(-1);
        }

        frag.mainFragmentLayout.setBackgroundColor(Color.BLACK);

        int buildValue = BuildInfo.level;

        // The action list gets VideoMaximized with no content id (-1) under Services, followed by
        // the same ShowInfo(17) notification PipModeTask posts.
        frag.actionListFragment.handleAction(
                NavigateToWindowData.NavigationPoint.VideoMaximized,
                -1L,
                ActionListFragment.ServiceType.Services);

        NotificationCenter.post(
                NotificationType.ShowInfo,
                this,
                new ShowInfoData(17));
    }
}
