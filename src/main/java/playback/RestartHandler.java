package playback;

import com.soldatec.android.streaming.dialog.RestartPlaybackDialog;

import app.video.VideoFragment;

/**
 * The player behind the restart-playback dialog.
 */
public final class RestartHandler implements RestartPlaybackDialog.RestartCallback {
    public final VideoFragment videoFragment;

    public RestartHandler(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }
}
