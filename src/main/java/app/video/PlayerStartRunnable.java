/*
 * Performs one of two start-related actions on the fragment, chosen by kind. Kind 0 clears the
 * video view and plays the fragment's fallback source and URL through the PIN-checked play path.
 * Any other kind refreshes the playback controller, shows the controls for the configured timeout
 * and shows the toast for a successful catchup-recording start.
 */
package app.video;

import app.settings.ClientConfigSettings;
import com.bromteck.multicables.android.streaming.R;

public final class PlayerStartRunnable implements Runnable {
    public final VideoFragment owner;
    public final int kind;

    public PlayerStartRunnable(VideoFragment videoFragment, int kind) {
        this.kind = kind;
        this.owner = videoFragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        VideoFragment videoFragment = this.owner;
        switch (kind) {
            case 0:
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                // The view is cleared first, so the fallback playback starts on an empty video
                // view.
                videoFragment.clearVideoView2();
                videoFragment.playWithPinCheck2(videoFragment.fallbackSource, videoFragment.fallbackUrl);
                return;
            default:
                videoFragment.playbackController.updateContent();
                // controllerTimeoutMillisec is read from the client config each time this runs, so
                // a config change applies to the next run.
                videoFragment.showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
                videoFragment.showToast(1, videoFragment.rootView.getContext(), videoFragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_startSuccess));
                return;
        }
    }
}
