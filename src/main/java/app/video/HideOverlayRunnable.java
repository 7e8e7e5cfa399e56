/*
 * Runnable that hides the second channel name and the centre info text as INVISIBLE, so they keep
 * their layout space. It then shows the channel name when seeking is allowed, or the duration text
 * otherwise.
 */
package app.video;

public final class HideOverlayRunnable implements Runnable {
  public final VideoFragment fragment;

 public HideOverlayRunnable(VideoFragment fragment){
     this.fragment = fragment;
   }


   @Override
   public final void run(){
    
    fragment.channelNameText2.setVisibility(4);
    fragment.infoTextCenter.setVisibility(4);
    if (fragment.allowSeek) {
        fragment.channelNameText.setVisibility(0);
    }else{
        fragment.durationText.setVisibility(0);
     }
  }
}
