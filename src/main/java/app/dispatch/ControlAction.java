package app.dispatch;

import android.view.View;
import android.widget.ImageButton;

import app.video.PlayerControlsView;

/**
 * Hides the record button of the controls when recording is no longer available
 * (the buttons are taken at once: the caller forgets them right after posting).
 */
public final class ControlAction implements Runnable {
    public final ImageButton recordButton;
    public final ImageButton recordHidden;

    public ControlAction(PlayerControlsView controlsView) {
        this.recordButton = controlsView.recordButton;
        this.recordHidden = controlsView.recordHidden;
    }

    @Override
    public final void run() {
        PlayerControlsView.setVisibilityPair(this.recordButton, this.recordHidden, View.GONE);
    }
}
