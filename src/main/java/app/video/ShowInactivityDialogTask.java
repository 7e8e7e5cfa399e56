package app.video;

import app.data.Channel;

/**
 * Keeps the item that was to be played and shows the inactivity dialog.
 */
public final class ShowInactivityDialogTask implements Runnable {
    public final VideoFragment fragment;
    public final Channel<?> source;
    public final String url;
    public final boolean autoPlay;

    public ShowInactivityDialogTask(VideoFragment fragment, Channel<?> source, String url, boolean autoPlay) {
        this.fragment = fragment;
        this.source = source;
        this.url = url;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void run() {
        fragment.fallbackSource = source;
        fragment.fallbackUrl = url;
        fragment.showInactivityDialog();
    }
}
