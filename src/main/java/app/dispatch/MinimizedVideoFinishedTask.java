/*
 * Rebuilds the windowed main-fragment layout for the navigation point carried in its
 * NavigateToWindowData. It clears the background, applies the point, restores the main views and
 * the video container, and restarts playback if the container was hidden. It then sets the border,
 * focus and aspect rules for the device type and config. Finally it passes the point, a content id
 * and a service type to the action list.
 */
package app.dispatch;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintSet;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.event.NavigateToWindowData;
import app.settings.ClientConfigSettings;
import app.video.VideoFragment;

import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Restores the main layout once the video has finished minimizing.
 */
public final class MinimizedVideoFinishedTask implements Runnable {
  public final MainFragment fragment;
  public final NavigateToWindowData state;

  public MinimizedVideoFinishedTask(final MainFragment fragment,
      final NavigateToWindowData state) {
    this.fragment = fragment;
    this.state = state;
  }

  @Override
  public final void run() {
    Log.i("MainFragment", "onMinimizedVideoFinished");

    final MainFragment frag = this.fragment;
    frag.mainFragmentLayout.setBackgroundColor(Color.TRANSPARENT);

    final NavigateToWindowData data = this.state;
    frag.handleNavigationPoint(data.navigationPoint);

    if (frag.touchscreenNonTv && !MainApplication.isTablet(frag.requireContext())) {
      frag.requireActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    MainFragment.showMainViews(frag);

    // A container hidden earlier, as MinimizeHideFinishedTask does, is shown again and playback
    // restarted; if it is already visible, no restart is posted.
    if (frag.videoContainer.getVisibility() == View.GONE) {
      frag.videoContainer.setVisibility(View.VISIBLE);
      NotificationCenter.post(
          NotificationType.RestartPlayback,
          this,
          null);
    }

    // The container is made focusable only when maximizing is disabled; otherwise its focusability
    // is left as it was.
    if (!ClientConfigSettings.getInstance().videoMaximizeEnabled) {
      frag.videoContainer.setFocusable(true);
    }

    // The video_border foreground is drawn on touch-mode tablets, and on other layouts only when
    // maximizing is enabled; touch-mode phones get none.
    if (frag.touchscreenNonTv) {
      frag.exitImmersiveMode();
      frag.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

      if (MainApplication.isTablet(frag.requireContext())) {
        frag.videoContainer.setForeground(frag.getResources().getDrawable(
            R.drawable.video_border, null));
      }
    } else if (ClientConfigSettings.getInstance().videoMaximizeEnabled) {
      frag.videoContainer.setForeground(frag.getResources().getDrawable(
          R.drawable.video_border, null));
    }

    frag.applyVideoLayoutParams();
    frag.applyPreviewBannerSize();

    ActionListFragment.ServiceType serviceType =
        ActionListFragment.ServiceType.Services;
    long contentId = data.uniqueId;

    // A negative uniqueId is replaced by the video fragment's current content id when that
    // fragment exists; otherwise the negative value is passed on.
    if (contentId < 0L) {
      VideoFragment videoFrag = frag.videoFragment;
      if (videoFrag != null) {
        contentId = videoFrag.currentContentId();
      }
    }

    // The service type stays Services unless the event carries one.
    ActionListFragment.ServiceType contentType = data.contentType;
    if (contentType != null) {
      serviceType = contentType;
    }

    Log.d("MainFragment", "videoContainer.getDescendantFocusability() = " + frag.videoContainer.getDescendantFocusability());

    // Touch mode pins the video to 16:9 through the constraint layout; other layouts instead keep
    // focus from entering the container's children.
    if (frag.touchscreenNonTv) {
      final ConstraintSet productModifier = new ConstraintSet();
      productModifier.clone(frag.mainFragmentLayout);
      productModifier.getConstraint(frag.videoContainer.getId()).layout.dimensionRatio = "16:9";
      productModifier.applyTo(frag.mainFragmentLayout);
    } else {
      frag.videoContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    frag.actionListFragment.handleAction(data.navigationPoint, contentId, serviceType);

    // After a VOD action, any full-screen VOD or series info fragments are removed by tag.
    if (serviceType.equals(ActionListFragment.ServiceType.VOD)) {
      frag.removeFragment("vod_info_fullscreen_fragment");
      frag.removeFragment("series_info_fullscreen_fragment");
    }
  }
}
