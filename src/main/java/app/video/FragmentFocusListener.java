/*
 * Shows the start-over hint under the controls while the watched view has focus, and makes it
 * INVISIBLE, keeping its layout space, when focus leaves.
 */
package app.video;

import android.view.View;

public final class FragmentFocusListener implements View.OnFocusChangeListener {
    public final PlayerControlsView fragment;

    public FragmentFocusListener(PlayerControlsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        PlayerControlsView fragment = this.fragment;
        View view = fragment.startOverBottomHint;

        if (hasFocus) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
