/*
 * Click listener whose action is chosen by the mode given at construction, and the target must
 * match that mode. Modes 0 and 1 expect a PlayerFragmentClickHandler and act on its fragment,
 * while any other mode expects the VideoFragment itself. A target of the wrong type fails with
 * ClassCastException on the first click.
 */
package app.video;

import android.view.KeyEvent;
import android.view.View;

import app.settings.ClientConfigSettings;
import app.video.VideoFragment.PlayerFragmentClickHandler;

public final class ActionClickListener2 implements View.OnClickListener {
   public final int mode;
   public final Object target;
   
   public ActionClickListener2(Object target, int mode){
      this.mode = mode;
      this.target = target;
   }

    @Override
    public final void onClick(View view){
    int mode = this.mode;
    Object target = this.target;
    // Mode 0 opens the controls, mode 1 seeks forward, and every other mode starts playback and
    // shows the controls.
    switch (mode) {
            case 0: {
            PlayerFragmentClickHandler handler = (PlayerFragmentClickHandler) target;
            int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
            handler.fragment.onControlsButtonClicked();
            break;
            }
            case 1: {
            PlayerFragmentClickHandler handler = (PlayerFragmentClickHandler) target;
            // A KeyEvent built this way has repeat count 0, so seekForward receives 0 here.
            KeyEvent event = new KeyEvent(0, 0x5a);
            int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
            VideoFragment fragment = handler.fragment;
            // Seeking is ignored while an ad is on screen.
            if (!fragment.adShown) {
                fragment.seekForward(event.getRepeatCount());
            }
            break;
            }
            default: {
                VideoFragment fragment = (VideoFragment) target;
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                fragment.startPlayback();
                // The controls stay up for the configured timeout in milliseconds. The back button
                // becomes VISIBLE only in fullscreen, while the action button and the live label
                // go GONE (8) and free their layout space.
                fragment.showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
                if (fragment.fullscreen) {
                    fragment.backButton.setVisibility(0);
                }
                fragment.actionButton.setVisibility(8);
                fragment.liveLabel.setVisibility(8);
            }
          }            
    }
}
