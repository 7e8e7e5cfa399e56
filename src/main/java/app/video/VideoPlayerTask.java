package app.video;

/**
 * The item that plays is asked for again with a resume position: seeks there.
 */
public final class VideoPlayerTask implements Runnable {
    public final VideoFragment fragment;
    public final int kind;

    public VideoPlayerTask(VideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        long position = Math.max(0L, fragment.resumePositionMs);
        if (fragment.player != null) {
            fragment.player.seekTo(position);
        } else {
            fragment.videoView.seekTo((int) position);
        }
        fragment.resumePositionMs = 0L;
        fragment.startPlayback();
    }
}
