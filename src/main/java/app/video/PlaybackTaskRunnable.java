/*
 * Runnable with three VideoFragment actions chosen by mode: replay the stored fallback source,
 * reset to an error state, or show the inactivity warning dialog.
 */
package app.video;

import com.soldatec.android.streaming.dialog.InactivityWarningDialog;

public final class PlaybackTaskRunnable implements Runnable {
   public final int mode;
   public final VideoFragment fragment;
   
   public PlaybackTaskRunnable(VideoFragment fragment, int mode){
      this.mode = mode;
      this.fragment = fragment;
   }

    @Override
    public final void run(){
    VideoFragment fragment = this.fragment;
    switch (mode) {
            case 0: {
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                fragment.clearVideoView2();
                // The video view is cleared first, so the fallback source and URL start on an
                // empty view and go through the PIN check.
                fragment.playWithPinCheck2(fragment.fallbackSource, fragment.fallbackUrl);
                break;
            }
            case 1: {
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                fragment.clearVideoView2();
                // Dropping currentItem and showing the error text leave the fragment with nothing
                // selected; the loading indicator is hidden before finishMinimize runs.
                fragment.currentItem = null;
                fragment.errorText.setVisibility(0);
                fragment.showLoading(false);
                fragment.finishMinimize();
                break;
            }
            default:
                // The warning is created only while the VideoView or the player is playing.
                if (fragment.videoView.isPlaying() || fragment.isPlayerPlaying()) {

                InactivityWarningDialog dialog = new InactivityWarningDialog();

                // The request code 0x23 is what the fragment receives back as the result of the
                // dialog.
                dialog.setTargetFragment(fragment, 0x23);
                // getParentFragmentManager throws IllegalStateException when the fragment is not
                // added, so the dialog is not shown in that case.
                if (fragment.isAdded()) {
                   dialog.show(fragment.getParentFragmentManager(), "AutoStopDialog");
                }
         	}
    }
  }
}
