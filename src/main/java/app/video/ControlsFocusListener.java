/*
 * Shows the back-to-live hint under the controls while the watched view holds focus, and makes it
 * INVISIBLE, keeping its layout space, when focus leaves.
 */
package app.video;

import android.view.View;

public final class ControlsFocusListener implements View.OnFocusChangeListener {
    public final PlayerControlsView fragment;

    public ControlsFocusListener(PlayerControlsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        PlayerControlsView fragment = this.fragment;
        View view = fragment.backToLiveBottomHint;

        if (hasFocus) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
