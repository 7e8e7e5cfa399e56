/*
 * Focus listener that shows a PlayerControlsView hint while the watched view has focus: the
 * play/pause hint for mode 0, and the bottom fast-forward hint for any other mode.
 */
package app.video;

import android.view.View;

public final class ToggleVisibilityOnFocusListener2 implements View.OnFocusChangeListener {
  public final int mode;
  public final PlayerControlsView panel; 

    public ToggleVisibilityOnFocusListener2(PlayerControlsView panel, int mode){
    this.mode = mode;    
    this.panel = panel;
   }

    @Override
    public final void onFocusChange(View view,boolean hasFocus){
   
   int mode = this.mode;
    PlayerControlsView panel = this.panel;
    switch (mode) {
            case 0: {
                View playPauseHint = panel.playPauseHint;
                if (hasFocus) {
                playPauseHint.setVisibility(0);
                }else{
                // When focus is lost the hint becomes INVISIBLE and keeps its layout space.
                playPauseHint.setVisibility(4);
               }
             break;
            }
            default: {
         View fastForwardBottomHint = panel.fastForwardBottomHint;
         if (hasFocus) {
            fastForwardBottomHint.setVisibility(0);
         }else{
             fastForwardBottomHint.setVisibility(4);
            }
            }
     }
  }
}
