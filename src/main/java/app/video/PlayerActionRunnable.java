/*
 * Runs one of two fragment actions, chosen by kind. Kind 0 pauses playback and disables the video
 * view, and any other value calls maximize(false).
 */
package app.video;

public final class PlayerActionRunnable implements Runnable {
    public final VideoFragment owner;
    public final int kind;

    public PlayerActionRunnable(VideoFragment videoFragment, int kind) {
        this.kind = kind;
        this.owner = videoFragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        VideoFragment videoFragment = this.owner;
        switch (kind) {
            case 0:
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                videoFragment.pausePlayback2();
                // Playback is paused before the video view is disabled; a disabled view no longer
                // handles clicks until something turns it back on.
                videoFragment.videoView.setEnabled(false);
                return;
            default:
                int timeout = VideoFragment.CONTROLS_TIMEOUT;
                videoFragment.maximize(false);
                return;
        }
    }
}
