package adverts;

import android.media.MediaPlayer;

/**
 * Ignores playback end. Unlike AdvertCompletionListener, it does not advance the carousel.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        // nothing to do when the video ends
    }
}
