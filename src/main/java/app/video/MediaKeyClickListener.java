/*
 * Dialog button handler that, for any button, queues ViewUpdateRunnable type 3 for the fragment on
 * TaskExecutor under the task name onMediaKeyPressed.
 */
package app.video;

import android.content.DialogInterface;

import app.config.BuildInfo;
import app.task.TaskExecutor;

public final class MediaKeyClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;

    public MediaKeyClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = VideoFragment.CONTROLS_TIMEOUT;
        fragment.getClass();
        int level = BuildInfo.logLevel;
        TaskExecutor.execute(
            new ViewUpdateRunnable(fragment, 3),
            "onMediaKeyPressed"
        );
    }
}
