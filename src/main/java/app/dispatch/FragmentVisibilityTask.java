/*
 * Sets the preview banner's visibility, showing it only when requested and when neither the
 * channel overlay nor picture-in-picture is active; every other case gives GONE. For example,
 * visible set to true during picture-in-picture still yields GONE.
 */
package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainFragment;

public final class FragmentVisibilityTask implements Runnable {
    public final MainFragment fragment;
    public final boolean visible;

    public FragmentVisibilityTask(final MainFragment fragment, final boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        final int visibility;
        if (visible) {
            if (!fragment.videoFragment.channelOverlayShown && !fragment.inPictureInPicture) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
        } else {
            visibility = View.GONE;
        }
        fragment.previewBanner.setVisibility(visibility);
    }
}
