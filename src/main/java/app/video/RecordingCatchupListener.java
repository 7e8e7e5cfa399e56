/*
 * Handles recording-catchup notifications for the video fragment and ignores the payload. Type 0
 * runs CatchupErrorRunnable with code 2 on the TaskExecutor. Any other type posts PlayerCommand 1
 * to the video view's UI thread queue.
 */
package app.video;

import app.task.TaskExecutor;
import notification.UntypedNotificationListener;

public final class RecordingCatchupListener implements UntypedNotificationListener {
    public final int type;
    public final VideoFragment fragment;

    public RecordingCatchupListener(VideoFragment videoFragment, int i) {
        this.type = i;
        this.fragment = videoFragment;
    }

    @Override
    public final void onUntypedData(Object obj) {
        switch (this.type) {
            case 0:
                int i = VideoFragment.CONTROLS_TIMEOUT;
                VideoFragment videoFragment = this.fragment;
                videoFragment.getClass();
                // The string is the label of the task that TaskExecutor runs.
                TaskExecutor.execute(new CatchupErrorRunnable(videoFragment, 2), "onRecordingCatchupTaskError");
                return;
            default:
                int i2 = VideoFragment.CONTROLS_TIMEOUT;
                // Posting to the view runs the command on the UI thread, whichever thread sent the
                // notification.
                this.fragment.videoView.post(new PlayerCommand(this.fragment, 1));
                return;
        }
    }
}
