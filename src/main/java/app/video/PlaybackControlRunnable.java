/*
 * Runnable that calls restoreLastChannel on the given VideoFragment for mode 0, or has its
 * playback controller update its content for any other mode.
 */
package app.video;

public final class PlaybackControlRunnable implements Runnable {
   public final int mode;
   public final VideoFragment fragment;
   
   public PlaybackControlRunnable(VideoFragment fragment, int mode){
      this.mode = mode;
      this.fragment = fragment;
   }

    @Override
    public final void run(){
    int mode = this.mode;
    VideoFragment fragment = this.fragment;
    switch (mode) {
            case 0: {
            int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
            fragment.restoreLastChannel();
            break;
            }
            default:
            fragment.playbackController.updateContent();
    }
  }
}
