/*
 * Focus listener that shows the panel's start-over hint while the watched view has focus and makes
 * it INVISIBLE otherwise, so the layout does not shift.
 */
package app.video;

import android.view.View;

public final class ShowOnFocusListener implements View.OnFocusChangeListener {
    public final PlayerControlsView panel;

   public ShowOnFocusListener(PlayerControlsView panel){
  this.panel = panel;
  }

    @Override
    public final void onFocusChange (View v, boolean hasFocus) {
    View startOverHint = panel.startOverHint;
    if (hasFocus) {
      startOverHint.setVisibility(0);
    }else{
      startOverHint.setVisibility(4);
    }
  }
}
