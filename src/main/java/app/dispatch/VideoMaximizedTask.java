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
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.config.BuildInfo;

import app.event.NavigateToWindowData;
import app.event.ShowInfoData;
import app.settings.ClientConfigSettings;
import video.VideoFragment;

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

        Handler uiHandler = MainFragment.uiHandler;
        final MainFragment frag = this.fragment;
        frag.beforeVideoMaximized();

        frag.videoContainer.setVisibility(View.VISIBLE);
        frag.videoContainer.setForeground(null);
        frag.videoContainer.setFocusable(false);
        frag.hideControls();

        if (frag.isMobile && !frag.isTablet) {
            frag.requireActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        final View coversView = frag.videoFrame;
        final boolean skipResize = frag.isMobile && !frag.isTablet;
        if (coversView != null && !skipResize) {
            int buildValue = BuildInfo.level;

            ViewGroup.LayoutParams params = coversView.getLayoutParams();
            frag.videoLayoutParams = params;

            if (params == null) {
                frag.videoLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            } else {
                params.width = -1;
                params.height = -1;
            }

            frag.videoFrame.setLayoutParams(frag.videoLayoutParams);
        }

        if (frag.isMobile) {
            final ClientConfigSettings settings = ClientConfigSettings.getInstance();
            if (!settings.keepAspectRatio) {
                final ConstraintSet productModifier = new ConstraintSet();
                productModifier.clone(frag.rootLayout);
                productModifier.getConstraint(frag.videoContainer.getId()).layout.dimensionRatio = null;
                productModifier.applyTo(frag.rootLayout);
            }
        } else {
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

                if (videoFrag.playerView.getUseController() && !videoFrag.controllerDisabled) {
                    StyledPlayerView styledPlayerView = videoFrag.playerView;
                    styledPlayerView.h(styledPlayerView.g());
                }

                videoFrag.playerView.setFocusable(true);
            } else {
                MainActivity.focusView(videoFrag.videoView);
            }

            videoFrag.scheduleControlsHide(-1);
        }

        frag.rootLayout.setBackgroundColor(Color.BLACK);

        int buildValue = BuildInfo.level;

        frag.actionList.handleAction(
                NavigateToWindowData.NavigationPoint.VideoMaximized,
                -1L,
                ActionListFragment.ServiceType.Services);

        NotificationCenter.post(
                NotificationType.ShowInfo,
                this,
                new ShowInfoData(17));
    }
}
