package app.video;

/**
 * A video was asked for while the user is inactive: shows the inactivity dialog instead.
 */
public final class VideoDialogTask implements Runnable {
    public final VideoFragment fragment;
    public final int kind;

    public VideoDialogTask(VideoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.showInactivityDialog();
    }
}
