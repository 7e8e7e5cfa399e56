/*
 * Runnable for two VideoFragment actions chosen by type. Type 0 refreshes the playback controller,
 * shows the controls for the configured timeout and shows a toast that a catch-up recording was
 * deleted. Any other type prepares ExoPlayer: it loads currentUrl if the timeline is empty,
 * applies a pending resume position, and sets play-when-ready from isActive2.
 */
package app.video;

import android.util.Log;

import com.bromteck.multicables.android.streaming.R;

import app.config.BuildInfo;
import app.settings.ClientConfigSettings;

import java.util.Collections;

public final class PlaybackTask2 implements Runnable {
    public final int type;
    public final VideoFragment fragment;

    public PlaybackTask2(VideoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                fragment.playbackController.updateContent();
                fragment.showControls(
                    ClientConfigSettings.getInstance().controllerTimeoutMillisec
                );
                fragment.showToast(
                    1,
                    fragment.rootView.getContext(),
                    fragment.getResources().getString(R.string.player_VideoFragment_CatchupRecording_deleteSuccess)
                );
                break;
            }
            default: {
                int i = VideoFragment.CONTROLS_TIMEOUT;

                Log.i("VideoFragment", "exoPlayer.getMediaItemCount(): " + fragment.player.getCurrentTimeline().getWindowCount());
                int level = BuildInfo.logLevel;
                // An empty timeline means no media has been set, so a source is built from
                // currentUrl and set with resetPosition false.
                if (fragment.player.getCurrentTimeline().getWindowCount() == 0) {
                    fragment.mediaSourceFactory = fragment.createMediaSource(
                        fragment.currentUrl
                    );
                    fragment.player.setMediaSources(
                        Collections.singletonList(fragment.mediaSourceFactory),
                        false
                    );
                }
                long j = fragment.resumePosition;

                // The resume position is used once and then set to -1, so a later run does not
                // seek again; 0 or any negative value means no seek.
                if (j > 0) {
                    fragment.player.seekTo(j);
                    fragment.resumePosition = -1;
                }
                fragment.player.prepare();
                // When isActive2 is false the player is prepared but stays paused.
                fragment.player.setPlayWhenReady(fragment.isActive2);
            }
        }
    }
}
