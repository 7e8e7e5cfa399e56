/*
 * Moves the main fragment to the AboutHotel navigation point with no visible video. It applies
 * that point, locks touch-mode phones to portrait, and hides the top information views. It then
 * shows the extra content area, posts StopPlayback and hides the video container. Finally it
 * restores normal window flags and padding and hands the same point to the action list.
 */
package app.dispatch;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.config.BuildInfo;

import app.event.NavigateToWindowData;

import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Switches the layout to its post-hide state once the video animation finishes.
 */
public final class MinimizeHideFinishedTask implements Runnable {
    public final MainFragment fragment;

    public MinimizeHideFinishedTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Log.i("MainFragment", "onMinimizeAndHideVideoFinished");
        NavigateToWindowData.NavigationPoint navigationPoint =
                NavigateToWindowData.NavigationPoint.AboutHotel;
        Handler uiHandler = MainFragment.mainHandler;
        MainFragment mainFragment = this.fragment;
        mainFragment.handleNavigationPoint(navigationPoint);
        // Portrait is forced only when touchscreenNonTv is set and the device is not a tablet.
        if (mainFragment.touchscreenNonTv && !MainApplication.isTablet(mainFragment.requireContext())) {
            mainFragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Layouts that provide topInfoGroup hide every top view through it; otherwise each view is
        // hidden one by one, all with null checks except infoLayout, which must be present.
        Group group = mainFragment.topInfoGroup;
        if (group != null){
            int buildValue = BuildInfo.level;
            group.setVisibility(View.GONE);
        } else {
            View view = mainFragment.textClock;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            mainFragment.infoLayout.setVisibility(View.GONE);

            ImageView imgLogo = mainFragment.clientLogo;
            if (imgLogo != null) {
                imgLogo.setVisibility(View.GONE);
            }

            View view3 = mainFragment.contentLayout;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }

            View view2 = mainFragment.adLayout;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
        mainFragment.extraContentLayout.setVisibility(View.VISIBLE);
        // StopPlayback is posted with this task as sender and no payload, before the container is
        // hidden and its border foreground cleared.
        NotificationCenter.post(NotificationType.StopPlayback, this, null);
        mainFragment.videoContainer.setVisibility(View.GONE);
        mainFragment.videoContainer.setForeground(null);
        // In touch mode the fragment leaves immersive mode and the fullscreen window flag is
        // cleared so the system bars return.
        if (mainFragment.touchscreenNonTv) {
            mainFragment.exitImmersiveMode();
            mainFragment.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Padding is zeroed, then the action list gets the AboutHotel point with no content id
        // (-1) under the Services type.
        mainFragment.rootView.setPadding(0, 0, 0, 0);
        mainFragment.actionListFragment.handleAction(
                navigationPoint,
                -1L,
                ActionListFragment.ServiceType.Services
        );
    }
}
