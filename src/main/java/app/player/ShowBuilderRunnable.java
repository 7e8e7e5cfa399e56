package app.player;

import android.app.AlertDialog;

import app.video.VideoFragment;

/**
 * Shows a dialog of the player on the main thread.
 */
public final class ShowBuilderRunnable implements Runnable {
    public final VideoFragment fragment;
    public final int kind;
    public final AlertDialog.Builder builder;

    public ShowBuilderRunnable(VideoFragment fragment, int kind, AlertDialog.Builder builder) {
        this.fragment = fragment;
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            builder.create().show();
        }
    }
}
