/*
 * Handles a resume notification by mode and ignores its payload. Mode 0 logs and runs PlaybackTask
 * kind 1 through TaskExecutor on the main thread, labelled onResumePlayback. Any other mode posts
 * a PlayerCommand whose kind depends on overlay suppression.
 */
package app.video;

import android.util.Log;

import notification.UntypedNotificationListener;
import state.PlayerState;
import app.task.TaskExecutor;

public final class ResumePlaybackHandler implements UntypedNotificationListener {

    public final int mode;
    public final VideoFragment videoFragment;


    public ResumePlaybackHandler(final VideoFragment videoFragment, int mode) {
        this.mode = mode;
        this.videoFragment = videoFragment;
    }

    @Override
    public final void onUntypedData(Object unused) {
        switch (mode) {
            case 0:
                Log.i("VideoFragment", "called onResumePlayback()");
                final VideoFragment videoFragment = this.videoFragment;
                TaskExecutor.runOnMainThread(new PlaybackTask(videoFragment, 1), "onResumePlayback");
                break;

            default:
                final VideoFragment fragment = this.videoFragment;
                // While the overlay is suppressed, command 1 goes to playerView only if a player
                // exists, and nothing is posted otherwise. Without suppression, command 2 goes to
                // the fragment's handler. playerView must be set whenever player is.
                if (PlayerState.getInstance().overlaySuppressed) {
                    if (null != fragment.player) {
                        fragment.playerView.post(new PlayerCommand(fragment, 1));
                    }
                } else {
                    fragment.handler.post(new PlayerCommand(fragment, 2));
                }
                break;
        }
    }
}
