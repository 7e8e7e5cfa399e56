/*
 * Keeps the controls' channelListHint visible while the listened view has focus and invisible
 * otherwise; the hint keeps its layout space in both states.
 */
package app.video;

import android.view.View;

public final class OverlayFocusListener implements View.OnFocusChangeListener {

    public final PlayerControlsView host;

    public OverlayFocusListener(PlayerControlsView host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            host.channelListHint.setVisibility(View.VISIBLE);
        } else {
            host.channelListHint.setVisibility(View.INVISIBLE);
        }
    }
}
