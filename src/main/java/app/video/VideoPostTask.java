package app.video;

/**
 * The item that plays again was asked for while resuming is not supported: plays it from the start.
 */
public final class VideoPostTask implements Runnable {
    public final VideoFragment fragment;
    public final int kind;

    public VideoPostTask(VideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.resumePositionMs = 0L;
        if (fragment.player != null) {
            fragment.player.seekTo(0L);
        } else {
            fragment.videoView.seekTo(0);
        }
        fragment.startPlayback();
    }
}
