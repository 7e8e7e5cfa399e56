/*
 * Listens for an untyped notification and, in mode 0 only, schedules a ViewUpdateRunnable of type
 * 2 for the fragment on the main thread. Other modes ignore the notification.
 */
package app.video;

import notification.UntypedNotificationListener;
import app.task.TaskExecutor;

/**
 * Handles the result of deleting a recording catchup task.
 */
public final class TaskCallback implements UntypedNotificationListener {

    // ===========================================================        Fields          =========================================================================================
    public final int mode;
    public final VideoFragment fragment;

    // ===========================================================    Constructors        =========================================================================================

    public TaskCallback (VideoFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }



    // ===========================================================  Public methods        ========================================================================================
    @Override
    public void onUntypedData(Object data)
    {
        // The payload is not read. The mode fixed at construction selects the reaction, and the
        // string passed to runOnMainThread labels the scheduled work.
        if (mode == 0)
        {
            // onDeleteRecordingCatchupTaskSuccess
            TaskExecutor.runOnMainThread(new ViewUpdateRunnable(fragment, 2), "onDeleteRecordingCatchupTaskSuccess");
        }
    }
}
