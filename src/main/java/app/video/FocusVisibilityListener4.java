/*
 * Shows the audio/subtitle hint while the view has focus, and hides it when focus leaves while
 * keeping its layout space.
 */
package app.video;

import android.view.View;

public final class FocusVisibilityListener4 implements View.OnFocusChangeListener  {
    public final PlayerControlsView owner;
    public FocusVisibilityListener4(PlayerControlsView owner0) {
        owner = owner0;
    }

    @Override
    public void onFocusChange(final View view, boolean update) {
        if (update) {
            owner.audioSubtitleHint.setVisibility(View.VISIBLE);
        } else {
            owner.audioSubtitleHint.setVisibility(View.INVISIBLE);
        }
    }
}
