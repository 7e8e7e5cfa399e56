/*
 * Touch listener for the player controls: each touch re-shows the controls for the configured
 * timeout and returns false, so the view still handles the touch.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

import app.settings.ClientConfigSettings;

public final class ControlsTouchListener implements View.OnTouchListener  {
    public final PlayerControlsView owner;

    public ControlsTouchListener(PlayerControlsView owner0) {
        owner = owner0;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The cast assumes owner.callback is a PlayerFragmentClickHandler, and it throws
        // otherwise.
        final VideoFragment videoFragment = ((VideoFragment.PlayerFragmentClickHandler) owner.callback).fragment;
        videoFragment.showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        return false;
    }
}
