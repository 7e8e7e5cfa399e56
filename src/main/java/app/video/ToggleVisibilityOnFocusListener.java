/*
 * Focus listener that shows one hint of a PlayerControlsView while the watched view has focus and
 * hides it otherwise. Mode 0 drives the rewind hint, and any other mode drives the bottom rewind
 * hint.
 */
package app.video;

import android.view.View;

public final class ToggleVisibilityOnFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final PlayerControlsView panel;  
 
   public ToggleVisibilityOnFocusListener(PlayerControlsView panel, int mode){
   this.mode = mode;
   this.panel = panel;
 }

    @Override
    public final void onFocusChange(View view,boolean hasFocus){
   int mode = this.mode;
   PlayerControlsView panel = this.panel;
   switch (mode){
                case 0: {
                    View rewindHint = panel.rewindHint;

                    if (hasFocus) {
                        rewindHint.setVisibility(0);
                    }else{
                        // Hints become INVISIBLE rather than GONE, so the views next to them stay
                        // in place.
                        rewindHint.setVisibility(4);
                    }break;
                }
                default: {
                    View rewindBottomHint = panel.rewindBottomHint;
                    if (hasFocus){
                    rewindBottomHint.setVisibility(0);
                    }else{
                    rewindBottomHint.setVisibility(4);
                 } 
                }
        }
    }
}
