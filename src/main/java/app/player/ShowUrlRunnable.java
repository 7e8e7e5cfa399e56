package app.player;

import app.video.VideoFragment;

/**
 * Plays the URL of the current item again.
 */
public final class ShowUrlRunnable implements Runnable {
    public final VideoFragment fragment;
    public final int kind;
    public final String url;

    public ShowUrlRunnable(VideoFragment fragment, int kind, String url) {
        this.fragment = fragment;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void run() {
        if (fragment.player != null) {
            fragment.playVideo2(fragment.currentItem, url, false);
        } else {
            fragment.currentUrl = url;
            fragment.videoView.setVideoPath(url);
            fragment.videoView.start();
        }
    }
}
