/*
 * Runnable with three VideoFragment actions chosen by mode: restore the last channel, stop
 * playback into an error state, or hide the black window.
 */
package app.video;

import app.config.BuildInfo;

public final class VideoTaskRunnable implements Runnable {
   public final int mode;
   public final VideoFragment fragment;
   
   public VideoTaskRunnable(VideoFragment fragment, int mode){
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void run(){
    switch (this.mode) {
            case 0: {
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                this.fragment.restoreLastChannel();
                break;
            }
            case 1: {
            VideoFragment fragment = this.fragment;
            com.google.android.exoplayer2.ExoPlayer player = fragment.player;
            // The player may be null, so stopping it is guarded; the state reset below runs either
            // way.
            if (player != null) {
                int logLevel = BuildInfo.logLevel;
                player.stop();
            }
            // Clearing currentItem and showing the error text leave nothing selected; the loading
            // indicator is hidden before finishMinimize runs.
            fragment.currentItem = null;
            fragment.errorText.setVisibility(0);
            fragment.showLoading(false);
            fragment.finishMinimize();
            break;
            }
          default:
            // GONE (8) takes the black window out of the layout as well as out of view.
            this.fragment.blackWindow.setVisibility(8);    
        }
}
}
