/*
 * Runnable with three VideoFragment actions chosen by mode: report a lost connection, show the
 * current URL in the banner, or stop playback and show the inactivity dialog.
 */
package app.video;

import android.util.Log;

import app.drm.cas.Utils;

import com.bromteck.multicables.android.streaming.R;

public final class StopPlaybackRunnable implements Runnable{
   public final int mode;
   public final VideoFragment fragment;
   
   public StopPlaybackRunnable(VideoFragment fragment, int mode){
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void run(){
   int mode = this.mode;
   VideoFragment fragment = this.fragment;
   
   switch (mode){
                case 0: {
                   int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                   // The loading indicator is hidden before the no-internet toast, whose text
                   // Utils.getFormattedString builds from two string resources.
                   fragment.showLoading(false);
                   String message = Utils.getFormattedString(fragment.rootView.getContext(),
                           R.string.videoFragment_toast_noInternetUser, R.string.videoFragment_toast_noInternet);
                   fragment.showToast(1, fragment.rootView.getContext(), message);
                 break;
                }
                case 1:
                   fragment.bannerText.setVisibility(0);
                   // The banner is made VISIBLE and filled with currentUrl2 as it stands.
                   fragment.bannerText.setText(fragment.currentUrl2);
             break;
             default: {
                    int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                    Log.i("VideoFragment", "stop");
                    fragment.clearVideoView2();
                    // errorShown is reset after the view is cleared, so a later screen-on
                    // broadcast does not restart playback.
                    fragment.errorShown = false;
                    fragment.showInactivityDialog();
                    return;
             }
            
      }
    }
}
