/*
 * Shows the controller's back-to-live hint while the watched view has focus and hides it when
 * focus leaves.
 */
package app.video;

import android.view.View;

public final class OverlayFocusListener2 implements View.OnFocusChangeListener {
    public final PlayerControlsView controller;

    public OverlayFocusListener2(PlayerControlsView playerControlsView) {
        this.controller = playerControlsView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        View hint = this.controller.backToLiveHint;
        if (hasFocus) {
            hint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hint's layout space, unlike GONE, so nearby views do not move as
            // focus changes.
            hint.setVisibility(View.INVISIBLE);
        }
    }
}
