/*
 * Handles fragment notifications and ignores the payload. Each type logs the call and then posts a
 * runnable to a view, so the work runs on the UI thread. Type 0 handles video minimize and posts
 * DeferredActionRunnable 2 to the video view. Any other type handles login and posts
 * VideoTaskRunnable 2 to the player view.
 */
package app.video;

import android.util.Log;
import android.view.View;

import notification.UntypedNotificationListener;

public final class VideoFragmentCallback implements UntypedNotificationListener {
    public final int type;
    public final VideoFragment fragment;

    public VideoFragmentCallback(VideoFragment videoFragment, int i) {
        this.type = i;
        this.fragment = videoFragment;
    }

    @Override
    public final void onUntypedData(Object obj) {
        int i = this.type;
        VideoFragment videoFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = VideoFragment.CONTROLS_TIMEOUT;
                videoFragment.getClass();
                Log.i("VideoFragment", "called onMinimizeVideo()");
                videoFragment.videoView.post(new DeferredActionRunnable(videoFragment, 2));
                return;
            default:
                int i3 = VideoFragment.CONTROLS_TIMEOUT;
                videoFragment.getClass();
                Log.i("VideoFragment", "called onLoggedIn()");
                View view = videoFragment.playerView;
                // If the player view does not exist yet, the login notification is dropped and
                // nothing is posted.
                if (view != null) {
                    view.post(new VideoTaskRunnable(videoFragment, 2));
                    return;
                }
                return;
        }
    }
}
