/*
 * Advances the adverts carousel when a media player finishes, by running the owning fragment's
 * scrollNextRunnable on each completion callback.
 */
package adverts;

import android.media.MediaPlayer;

public final class AdvertCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AdvertsFragment owner = this.owner;
        owner.scrollNextRunnable.run();
    }

    public AdvertCompletionListener(AdvertsFragment owner) {
        this.owner = owner;
    }

    public final AdvertsFragment owner;
}
