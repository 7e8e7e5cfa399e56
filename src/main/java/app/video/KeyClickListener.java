/*
 * Click listener that seeks a VideoFragment backward through a PlayerFragmentClickHandler; the
 * mode 0 branch and every other mode run the same steps. The constructor takes the handler but
 * stores it as a PlayerControlsView.Callback, and onClick casts it back, so the stored target has
 * to be a PlayerFragmentClickHandler.
 */
package app.video;

import android.view.KeyEvent;
import android.view.View;

import app.video.VideoFragment.PlayerFragmentClickHandler;

public final class KeyClickListener implements View.OnClickListener {
   public final int mode;
   public final PlayerControlsView.Callback target;
   
   public KeyClickListener(PlayerFragmentClickHandler handler, int mode){
      this.mode = mode;
      this.target = handler;
   }

    @Override
    public final void onClick (View v) {
    int mode = this.mode;
    PlayerControlsView.Callback target = this.target;
    switch (mode) {
            case 0: {
            PlayerFragmentClickHandler handler = (PlayerFragmentClickHandler) target;
            // The new KeyEvent has repeat count 0, so seekBackward receives 0.
            KeyEvent event = new KeyEvent(0, 0x59);
            int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
            VideoFragment fragment = handler.fragment;
         // No seeking happens while an ad is shown.
         if (!fragment.adShown) {
             fragment.seekBackward(event.getRepeatCount());
         }
         break;
            }
             default: {
               PlayerFragmentClickHandler handler = (PlayerFragmentClickHandler) target;
               KeyEvent event = new KeyEvent(0, 0x59);
               int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
               VideoFragment fragment = handler.fragment;
               if (!fragment.adShown) {
                    fragment.seekBackward(event.getRepeatCount());
               }
               break;
             }
     }
    }
}
