/*
 * Reloads the recording task list on the executor after a catch-up recording was created, using
 * the DataStore and activity of the callback that queued it.
 */
package app.data;

import app.task.Task;

public final class RecordingCatchupTask extends Task {
    public final RecordingCatchupCallback callback;

    public RecordingCatchupTask(RecordingCatchupCallback callback) {
        super(9, "getEpgStream");
        this.callback = callback;
    }

    @Override
    public void perform() {
        DataStore.refreshRecordingTasks(this.callback.dataStore, this.callback.activity);
    }
}
