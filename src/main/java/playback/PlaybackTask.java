package playback;

import app.event.MediaKeyPressedData;
import app.video.VideoFragment;

/**
 * A media key of the remote control: toggles the playback.
 */
public final class PlaybackTask implements Runnable {
    public final VideoFragment fragment;
    public final int kind;
    public final MediaKeyPressedData data;

    public PlaybackTask(VideoFragment fragment, int kind, MediaKeyPressedData data) {
        this.fragment = fragment;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        fragment.playpause();
    }
}
