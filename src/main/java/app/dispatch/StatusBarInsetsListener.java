/*
 * Window-insets listener that pads the activity's home content to clear the status and navigation
 * bars. While the video is fullscreen or the activity is in picture-in-picture, all padding is
 * removed instead. Top padding never falls below the minimum given at construction. The insets are
 * returned unchanged, so child views still receive them.
 */
package app.dispatch;

import android.view.View;
import android.view.WindowInsets;

import com.soldatec.android.streaming.activity.MainActivity;

import app.drm.cas.Utils;
import app.video.VideoFragment;

import app.config.BuildInfo;

/**
 * Pads the activity content around the status and navigation bars.
 */
public final class StatusBarInsetsListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;
    /**
     * Lower bound in pixels for the top padding; the applied top padding is the larger of this and
     * the computed bar height.
     */
    public final int minTopPadding;

    public StatusBarInsetsListener(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.minTopPadding = i;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        final MainActivity activity = this.activity;
        int minTopPadding = this.minTopPadding;
        VideoFragment videoFragment = activity.videoFragment;
        videoFragment.getClass();
        int buildValue = BuildInfo.level;

        boolean z = videoFragment.fullscreen;
        if (z || activity.isInPictureInPictureMode()) {
            activity.homeContent.setPadding(0, 0, 0, 0);
            activity.homeContent.getPaddingLeft();
            windowInsets.getSystemWindowInsetTop();
            activity.homeContent.getPaddingRight();
            windowInsets.getSystemWindowInsetBottom();
        } else {
            int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
            int systemWindowInsetBottom = windowInsets.getSystemWindowInsetBottom();
            int identifier = activity.getResources().getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
            );
            // When the system status-bar height resource exists, it replaces the reported inset,
            // plus 20 dp in pixels; at density 3.0 a 72 px bar gives 72 + 60 = 132 px.
            if (identifier > 0) {
                systemWindowInsetTop =
                        activity.getResources().getDimensionPixelSize(
                                identifier
                        ) + Math.round(20 * activity.getResources().getDisplayMetrics().density);
            }
            int identifier2 = activity.getResources().getIdentifier(
                    "navigation_bar_height",
                    "dimen",
                    "android"
            );
            // Bottom padding is derived the same way from the navigation-bar height, falling back
            // to the reported bottom inset when that resource is missing.
            if (identifier2 > 0) {
                systemWindowInsetBottom =
                        activity.getResources().getDimensionPixelSize(
                                identifier2
                        ) + Math.round(20 * activity.getResources().getDisplayMetrics().density);
            }
            activity.homeContent.getPaddingLeft();
            activity.homeContent.getPaddingRight();
            View view2 = activity.homeContent;
            // Left and right padding keep their current values.
            view2.setPadding(
                    view2.getPaddingLeft(),
                    Math.max(systemWindowInsetTop,minTopPadding),
                    activity.homeContent.getPaddingRight(),
                    systemWindowInsetBottom
            );
        }
        return windowInsets;
    }
}
