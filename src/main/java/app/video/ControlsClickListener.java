/*
 * Click handler for the player controls that reaches the owning VideoFragment through the
 * controls' callback and calls finishMinimize; the callback must be a PlayerFragmentClickHandler
 * or the cast throws ClassCastException.
 */
package app.video;

import android.view.View;

public final class ControlsClickListener implements View.OnClickListener {
    public final PlayerControlsView fragment;

    public ControlsClickListener(PlayerControlsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        VideoFragment.PlayerFragmentClickHandler callback = (VideoFragment.PlayerFragmentClickHandler) fragment.callback;
        callback.getClass();
        int i = VideoFragment.CONTROLS_TIMEOUT;
        callback.fragment.finishMinimize();
    }
}
