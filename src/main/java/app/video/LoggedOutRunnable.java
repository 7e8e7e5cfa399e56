/*
 * Runnable for a VideoFragment. Mode 0 shows the catchup start-error toast. Any other mode tears
 * playback down: it ends a connected cast session, stops or suspends the video view, clears its
 * source and hides the info and error views.
 */
package app.video;

import android.util.Log;

import com.bromteck.multicables.android.streaming.R;

public final class LoggedOutRunnable implements Runnable {
    public final int mode;
    public final VideoFragment fragment;

    public LoggedOutRunnable(VideoFragment fragment, int mode){
    this.mode = mode;
    this.fragment = fragment;
  }

    @Override
    public final void run(){
   
   switch (this.mode) {
            case 0: {
            VideoFragment fragment = this.fragment;
            fragment.showToast(1, fragment.rootView.getContext(),
                    fragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_startError));
            break;
            }
           default: {
            VideoFragment fragment = this.fragment;
            int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
            Log.i("VideoFragment", "called onLoggedOut 2");
            // The session is ended only when captionStyle is set and the CastSession held in
            // captionView is connected; if either is missing, the cast step is skipped.
            if (fragment.captionStyle != null) {
            com.google.android.gms.cast.framework.CastSession castSession = fragment.captionView;
            if (castSession != null && castSession.isConnected()) {
                  fragment.captionStyle.getSessionManager().endCurrentSession(true);
            }
         }

         // Live items are stopped outright and other items are only suspended; a null item is
         // treated as not live.
         if (fragment.currentItem != null && fragment.currentItem.isLive()) {
              fragment.videoView.stopPlayback();
         } else {
              fragment.videoView.suspend();
         }
         
         // Clearing the URI and setting the radio background leave an empty view, and the error
         // text is made INVISIBLE so no old message stays on screen.
         fragment.videoView.setVideoURI(null);
         fragment.videoView.setBackgroundResource(R.drawable.radio_background);
         fragment.hideInfoViews();
         fragment.errorText.setVisibility(4);
           }
     }
 }
}
