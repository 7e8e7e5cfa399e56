/*
 * Focus listener that is shared between two owners, with mode choosing the behaviour. Mode 0 shows
 * or hides the EPG hint of a PlayerControlsView owner. Any other mode only logs an error when a
 * VideoFragment owner gains focus while it has neither the channel overlay shown nor fullscreen
 * on.
 */
package app.video;

import android.util.Log;
import android.view.View;

import notification.ListenerOwner;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final ListenerOwner owner;
    public FocusChangeListener(ListenerOwner owner0, int mode0) {
        mode = mode0;
        owner = owner0;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        switch(mode) {
            case 0:
                // INVISIBLE keeps the hint's layout space, so the controls do not shift when focus
                // moves.
                if (hasFocus) {
                    ((PlayerControlsView) owner).epgHint.setVisibility(View.VISIBLE);
                } else {
                    ((PlayerControlsView) owner).epgHint.setVisibility(View.INVISIBLE);
                }
                break;
            // For every mode other than 0 the owner must be a VideoFragment, or the cast throws.
            default:
                if (hasFocus && !((VideoFragment) owner).channelOverlayShown && !((VideoFragment) owner).fullscreen) {
                    Log.e("VideoFragment", "got focus when minimized !!");
                }
                break;
        }
    }
}
