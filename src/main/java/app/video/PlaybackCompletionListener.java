/*
 * The finished MediaPlayer is not passed on, so onPlaybackCompleted works only from the fragment's
 * own state.
 */
package app.video;

import android.media.MediaPlayer;

/** Handles completion of the current stream */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoFragment fragment;

    public PlaybackCompletionListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        fragment.onPlaybackCompleted();
    }
}
