package app.player;

import android.app.AlertDialog;

import app.video.ButtonCountdownListener;
import app.video.VideoFragment;

/**
 * Shows a dialog of the player on the main thread (the scheduled-event dialog of VideoTaskListener), whose OK
 * button counts 10 s down and then confirms by itself.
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
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new ButtonCountdownListener(dialog));
            dialog.show();
        }
    }
}
