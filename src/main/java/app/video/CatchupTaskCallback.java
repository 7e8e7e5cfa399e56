/*
 * Reacts to an untyped notification only when built with mode 0, by scheduling a
 * PlayerStartRunnable of type 1 for the held fragment on the main thread. Any other mode ignores
 * the notification.
 */
package app.video;

import notification.UntypedNotificationListener;
import app.task.TaskExecutor;

/**
 * Handles the creation of a recording catchup task.
 */
public final class CatchupTaskCallback implements UntypedNotificationListener {

    // ===========================================================        Fields          =========================================================================================
    public final int mode;
    public final VideoFragment fragment;

    // ===========================================================    Constructors        =========================================================================================

    public CatchupTaskCallback (VideoFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }



    // ===========================================================  Public methods        ========================================================================================

    @Override
    public void onUntypedData(Object data)
    {
        // The payload is not read. The mode fixed at construction alone decides the reaction, so
        // the same class can be registered for several notifications.
        if (mode == 0)
        {
            // onRecordingCatchupEventTaskCreated
            TaskExecutor.runOnMainThread(new PlayerStartRunnable(fragment, 1), "onRecordingCatchupEventTaskCreated");
        }
    }
}
