package adverts;

import com.google.android.exoplayer2.ExoPlayer;

// Ends the pre-roll advert: the stream queued after it plays and the controls come back
public final class RotationRunnable implements Runnable {

    public final AdvertRotator rotator;

    public final int kind;

    public RotationRunnable(AdvertRotator rotator, int kind) {
        this.rotator = rotator;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ExoPlayer player = this.rotator.player;
        if (player == null) {
            return;
        }
        if (player.getMediaItemCount() > 1 && player.getCurrentMediaItemIndex() == 0) {
            player.removeMediaItem(0);
        }
        if (this.rotator.playerView != null) {
            this.rotator.playerView.setUseController(true);
        }
    }
}
