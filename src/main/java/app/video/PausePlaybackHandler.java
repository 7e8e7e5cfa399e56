/*
 * Handles a pause notification in one of two ways chosen by mode, ignoring its payload. Mode 0
 * logs and hands PlayerActionRunnable kind 0 to TaskExecutor for the main thread, labelled
 * onPausePlayback. Any other mode queues PlayerActionRunnable kind 1.
 */
package app.video;

import android.util.Log;
import android.view.View;

import notification.UntypedNotificationListener;
import app.task.TaskExecutor;

public final class PausePlaybackHandler implements UntypedNotificationListener {

    public final int mode;
    public final VideoFragment videoFragment;

    public PausePlaybackHandler(VideoFragment videoFragment, int mode) {
        this.mode = mode;
        this.videoFragment = videoFragment;
    }

    @Override
    public final void onUntypedData(Object unused) {
        switch (mode) {
            case 0:
                Log.i("VideoFragment", "called onPausePlayback()");
                final VideoFragment videoFragment = this.videoFragment;
                TaskExecutor.runOnMainThread(new PlayerActionRunnable(videoFragment, 0), "onPausePlayback");
                break;

            default:
                final VideoFragment fragment = this.videoFragment;
                final View view = fragment.playerView;
                // The kind 1 action goes through playerView's queue when the view exists and
                // through the fragment's handler when it does not. View.post holds the action
                // until the view is attached.
                if (view != null) {
                    view.post(new PlayerActionRunnable(fragment, 1));
                } else {
                    fragment.handler.post(new PlayerActionRunnable(fragment, 1));
                }
                break;
        }
    }
}
