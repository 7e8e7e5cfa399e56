/*
 * Performs one of three actions on a VideoFragment, chosen by the kind given at construction. Kind
 * 0 removes the info text overlay, kind 1 pauses playback and disables the player view, and any
 * other kind shows the toast for a failed catchup-recording start.
 */
package app.video;

import com.bromteck.multicables.android.streaming.R;

public final class CatchupErrorRunnable implements Runnable {
    public final VideoFragment owner;
    public final int kind;

    public CatchupErrorRunnable(VideoFragment videoFragment, int kind) {
        this.kind = kind;
        this.owner = videoFragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        VideoFragment videoFragment = this.owner;
        switch (kind) {
            case 0:
                // Removes the overlay view from the layout, then clears the field so later code,
                // such as SerialNumberOverlayRunnable, sees that no overlay exists.
                videoFragment.constraintLayout.removeView(videoFragment.infoText);
                videoFragment.infoText = null;
                return;
            case 1:
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                videoFragment.pausePlayback2();
                videoFragment.playerView.setEnabled(false);
                return;
            // Any kind other than 0 or 1 ends up here.
            default:
                videoFragment.showToast(1, videoFragment.rootView.getContext(), videoFragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_startError));
                return;
        }
    }
}
