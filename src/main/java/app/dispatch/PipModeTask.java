/*
 * Turns the main fragment into a video-only screen. It hides the preview banner, top information
 * views and extra content, flags resetPending, and shows the video container without border or own
 * focus. It then enters immersive mode, paints the background black and posts a ShowInfo
 * notification.
 */
package app.dispatch;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainFragment;

import app.config.BuildInfo;

import notification.NotificationCenter;
import notification.NotificationType;

import app.event.ShowInfoData;

/**
 * Hides the surrounding views when the video enters picture-in-picture mode.
 */
public final class PipModeTask implements Runnable {
    public final MainFragment fragment;

    public PipModeTask(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        Log.i("MainFragment", "onVideoEntererPIPMode");
        MainFragment fragment = this.fragment;

        // The preview banner is optional and is hidden (8 is View.GONE) only when present.
        View view = fragment.previewBanner;
        if (view != null) {
            view.setVisibility(8);
        }

        // With topInfoGroup present, one call hides every top view; otherwise each is hidden
        // individually, infoLayout without a null check.
        Group group = fragment.topInfoGroup;
        if (group != null) {
            int buildValue = BuildInfo.level;
            group.setVisibility(8);
        } else {
            View optGroupOfButtons = fragment.textClock;
            if (optGroupOfButtons != null) {
                optGroupOfButtons.setVisibility(8);
            }

            ImageView imgLogo = fragment.clientLogo;
            if (imgLogo != null) {
                imgLogo.setVisibility(View.GONE);
            }

            fragment.infoLayout.setVisibility(View.GONE);
            View containerGroup = fragment.contentLayout;
            if (containerGroup != null) {
                containerGroup.setVisibility(View.GONE);
            }

            View expandButton = fragment.adLayout;
            if (expandButton != null) {
                expandButton.setVisibility(View.GONE);
            }
        }

        fragment.extraContentLayout.setVisibility(8);
        fragment.resetPending = true;

        fragment.videoContainer.setVisibility(View.VISIBLE);
        fragment.videoContainer.setForeground(null);
        fragment.videoContainer.setFocusable(false);

        fragment.enterImmersiveMode();

        // Non-touch layouts let the container take focus before its children.
        if (!fragment.touchscreenNonTv) {
            fragment.videoContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }

        fragment.mainFragmentLayout.setBackgroundColor(Color.BLACK);

        // Touch-mode tablets also post PipLayoutRunnable to the container, so it runs on the UI
        // thread after this task returns.
        if (fragment.touchscreenNonTv && MainApplication.isTablet(fragment.requireContext())) {
            fragment.videoContainer.post(new PipLayoutRunnable(fragment));
        }

        int buildValue = BuildInfo.level;
        // ShowInfo is posted with this task as sender and a ShowInfoData built from 17.
        NotificationCenter.post(
                NotificationType.ShowInfo,
                    this,
                new ShowInfoData(17)
        );
    }
}
