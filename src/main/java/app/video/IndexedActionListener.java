/*
 * Notification listener on a VideoFragment that ignores the payload and lets the mode decide the
 * action. Mode 0 runs PlaybackTask mode 0 through TaskExecutor under the label "Show inactivity
 * dialog". Any other mode hides the overlay by posting a HideOverlayRunnable to a view.
 */
package app.video;

import android.view.View;

import app.task.TaskExecutor;
import notification.UntypedNotificationListener;

public final class IndexedActionListener implements UntypedNotificationListener {
   public final int mode;
   public final VideoFragment fragment;
   
   public IndexedActionListener(VideoFragment fragment, int mode){
      this.mode = mode;
      this.fragment = fragment;
   }

  @Override
  public final void onUntypedData(Object data){
  int mode = this.mode;
  VideoFragment fragment = this.fragment;
  switch (mode) {
            case 0: {
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                TaskExecutor.execute(new PlaybackTask(fragment, 0), "Show inactivity dialog");

                break;
            }
            default: {
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;

                HideOverlayRunnable hideOverlay = new HideOverlayRunnable(fragment);
                View playerView = fragment.playerView;

                // Posting moves the view changes onto the UI thread. The player view is preferred,
                // and when it is null the video view is used instead, which must then be non-null.
                if (playerView != null) {
                    playerView.post(hideOverlay);
                } else {
                    fragment.videoView.post(hideOverlay);
                }
                break;
            }
        }
 }
}
