/*
 * Runnable that handles picture-in-picture, with mode choosing the job. Mode 0 hides the
 * controller and overlay views and posts VideoEnteredPIPMode. Any other mode resumes playback: it
 * resets the video path for DVB channels that need a cable URL, starts the VideoView when
 * ExoPlayer is off, focuses the active player view while the channel overlay is shown, and resets
 * the error, auto-resume and last-play fields.
 */
package app.video;

import android.util.Log;
import android.view.View;

import com.soldatec.android.streaming.activity.MainActivity;

import app.data.DvbChannel;
import app.settings.ClientConfigSettings;
import notification.NotificationCenter;
import notification.NotificationType;

public final class PipModeRunnable implements Runnable {
    public final int mode;
    public final VideoFragment fragment;
    public PipModeRunnable(VideoFragment owner, int mode0) {
        mode = mode0;
        fragment = owner;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0: {
                final VideoFragment videoFragment = fragment;
                if (videoFragment.playerView != null && videoFragment.playerView.isControllerFullyVisible()) {
                    videoFragment.playerView.hideController();
                }
                // Only overlayView is null-checked here, so the other three views must exist
                // whenever it does.
                if (videoFragment.overlayView != null) {
                    videoFragment.overlayView.setVisibility(View.GONE);
                    videoFragment.bottomBar.setVisibility(View.GONE);
                    videoFragment.controlsView.setVisibility(View.GONE);
                    videoFragment.ignoreGestureEnd.setVisibility(View.GONE);
                }
                NotificationCenter.post(NotificationType.VideoEnteredPIPMode, videoFragment, null);
                return;
            }
            default: {
                final VideoFragment videoFragment = fragment;
                if ((videoFragment.currentItem instanceof DvbChannel) && ((DvbChannel) videoFragment.currentItem).needsCableUrl()) {
                    final String cromUrl = videoFragment.currentItem != null ? videoFragment.currentItem.getUrl() : "";
                    // The timeshift query is added only when controls are enabled and it is not
                    // already present. For example, a URL ending in /live becomes
                    // /live?timeshift=1, and a URL that already has the query is left as it is, so
                    // repeated resumes never add it twice.
                    final String uri = (!cromUrl.contains("?timeshift=1") && videoFragment.controlsEnabled) ? cromUrl + "?timeshift=1" : cromUrl;
                    videoFragment.videoView.setVideoPath(uri);
                }
                // Only the VideoView needs an explicit start here, and only when there is a
                // current item.
                if (!ClientConfigSettings.getInstance().useExoPlayer && videoFragment.currentItem != null) {
                    Log.i("VideoFragment", "VideoView TEST2: called videoView.start()");
                    videoFragment.videoView.start();
                }
                if (videoFragment.channelOverlayShown) {
                    if (ClientConfigSettings.getInstance().useExoPlayer) {
                        MainActivity.focusView(videoFragment.playerView);
                    } else {
                        MainActivity.focusView(videoFragment.videoView);
                    }
                }
                // These resets run in this mode whether or not any of the branches above took
                // effect.
                videoFragment.errorShown = false;
                videoFragment.autoResume = true;
                videoFragment.lastPlayTime = System.currentTimeMillis();
                return;
            }
        }
    }
}
