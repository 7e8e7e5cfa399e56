package app.dispatch;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintSet;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.event.NavigateToWindowData;
import app.settings.ClientConfigSettings;
import video.VideoFragment;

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
    frag.rootLayout.setBackgroundColor(Color.TRANSPARENT);

    final NavigateToWindowData data = this.state;
    frag.setNavigationPoint(data.navigationPoint);

    if (frag.isMobile && !frag.isTablet) {
      frag.requireActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    MainFragment.restoreLayout(frag);

    if (frag.videoContainer.getVisibility() == View.GONE) {
      frag.videoContainer.setVisibility(View.VISIBLE);
      NotificationCenter.post(
          NotificationType.RestartPlayback,
          this,
          null);
    }

    if (!ClientConfigSettings.getInstance().videoBorder) {
      frag.videoContainer.setFocusable(true);
    }

    if (frag.isMobile) {
      frag.showSystemBars();
      frag.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

      if (frag.isTablet) {
        frag.videoContainer.setForeground(frag.getResources().getDrawable(
            R.drawable.video_border, null));
      }
    } else if (ClientConfigSettings.getInstance().videoBorder) {
      frag.videoContainer.setForeground(frag.getResources().getDrawable(
          R.drawable.video_border, null));
    }

    frag.showOverlays();
    frag.updateMenus();

    ActionListFragment.ServiceType serviceType =
        ActionListFragment.ServiceType.Services;
    long contentId = data.uniqueId;

    if (contentId < 0L) {
      VideoFragment videoFrag = frag.videoFragment;
      if (videoFrag != null) {
        contentId = videoFrag.currentContentId();
      }
    }

    ActionListFragment.ServiceType contentType = data.contentType;
    if (contentType != null) {
      serviceType = contentType;
    }

    Log.d("MainFragment", "videoContainer.getDescendantFocusability() = " + frag.videoContainer.getDescendantFocusability());

    if (frag.isMobile) {
      final ConstraintSet productModifier = new ConstraintSet();
      productModifier.clone(frag.rootLayout);
      productModifier.getConstraint(frag.videoContainer.getId()).layout.dimensionRatio = "16:9";
      productModifier.applyTo(frag.rootLayout);
    } else {
      frag.videoContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    frag.actionList.handleAction(data.navigationPoint, contentId, serviceType);

    if (serviceType.equals(ActionListFragment.ServiceType.VOD)) {
      frag.removeFragment("vod_info_fullscreen_fragment");
      frag.removeFragment("series_info_fullscreen_fragment");
    }
  }
}
