/*
 * When the view gains focus, focus moves on to the view found in direction 17, the platform's
 * FOCUS_LEFT, from the controls' end button, if there is one; losing focus does nothing.
 */
package app.video;

import android.view.View;

public final class FocusSearchListener implements View.OnFocusChangeListener {
    public final PlayerControlsView fragment;

    public FocusSearchListener(PlayerControlsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        View bottomButton;
        PlayerControlsView bar = this.fragment;
        if (hasFocus) {
            bottomButton = bar.endButtonView.focusSearch(17);
            if (bottomButton != null) {
                bottomButton.requestFocus();
            }
        } else {
            bar.getClass();
        }
    }
}
