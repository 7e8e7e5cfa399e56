package app.video;

import android.view.View;

/**
 * Start-over buttons of the player controls (0: top row, 1: bottom row).
 */
public final class StartOverClickListener implements View.OnClickListener {
    public final PlayerControlsView.Callback callback;
    public final int kind;

    public StartOverClickListener(PlayerControlsView.Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VideoFragment fragment = ((VideoFragment.PlayerFragmentClickHandler) callback).fragment;
        if (!fragment.adShown) {
            fragment.startOver();
        }
    }
}
