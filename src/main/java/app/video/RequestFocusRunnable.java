/*
 * Runnable that gives focus to the first usable control of a PlayerControlsView. The candidates
 * are tried in a fixed order: playPauseExo, backButton, channelListButton, playPauseButton,
 * playPauseBottom.
 */
package app.video;

import android.view.View;

import app.config.BuildInfo;

public final class RequestFocusRunnable implements Runnable {
  public final PlayerControlsView owner;

  public RequestFocusRunnable(PlayerControlsView owner){
  this.owner = owner;
 }

  @Override
  public final void run(){
    View view = owner.playPauseExo;
     // A control qualifies only if it is non-null, VISIBLE (0) and focusable. The first one that
     // qualifies gets focus, and the later ones are not checked.
     if (view != null && view.getVisibility()==0 && owner.playPauseExo.isFocusable()) {
         owner.playPauseExo.requestFocus();
         int logLevel = BuildInfo.logLevel;
     }else{
        view = owner.backButton;
        if (view != null && view.getVisibility()==0 && owner.backButton.isFocusable()) {
            owner.backButton.requestFocus();
            int logLevel = BuildInfo.logLevel;
         }else{
            view = owner.channelListButton;

            if (view != null && view.getVisibility()==0 && owner.channelListButton.isFocusable()) {
              owner.channelListButton.requestFocus();
              int logLevel = BuildInfo.logLevel;
            }else{
              view = owner.playPauseButton;

              if (view != null && view.getVisibility()==0 && owner.playPauseButton.isFocusable()) {
                owner.playPauseButton.requestFocus();
                int logLevel = BuildInfo.logLevel;
              }else{
                view = owner.playPauseBottom;

                // If no control qualifies, focus stays where it was.
                if (view != null && view.getVisibility()==0 && owner.playPauseBottom.isFocusable()) {
                  owner.playPauseBottom.requestFocus();
                  int logLevel = BuildInfo.logLevel;
                }
              }    
            }
         }
     }
   }
}
