/*
 * Handles the CAS reply to deleting the catch-up recording of a CatchupEvent. Success posts the
 * success notification, clears the event's recording flag and queues a background refresh of the
 * recording task list through DataStore. An error or a timeout each post the delete-error
 * notification, and only the error case also logs the CAS message.
 */
package app.data;

import android.app.Activity;

import com.soldatec.android.drm.CasError;

import app.drm.cas.CasCallback;
import app.util.Logger2;
import app.config.BuildInfo;
import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class DeleteRecordingCatchupCallback extends CasCallback {

    public final DataStore dataStore;
    public final Activity activity;
    public final CatchupEvent event;

    public DeleteRecordingCatchupCallback(DataStore dataStore, final Activity activity, final Activity activityToFinish, final CatchupEvent event) {
        super(activity, false);
        this.dataStore = dataStore;
        // Keeps the second activity, not the one passed to the superclass, and the queued refresh
        // receives it.
        this.activity = activityToFinish;
        this.event = event;
    }

    @Override
    public final void onSuccess(final Activity a, final JSONObject response) {
        NotificationCenter.post(NotificationType.DeleteRecordingCatchupTaskSuccess, this, null);
        Objects.toString(response);
        int logLevel = BuildInfo.logLevel;
        // Cleared right away, so the event reads as not recording before the refresh finishes.
        event.recording = false;

        TaskExecutor.submit(new app.task.Task(9, "getEpgStream") {
            @Override
            public final void run() {
                DataStore.refreshRecordingTasks(dataStore, activity);
            }
        });
    }

    @Override
    public final void onError(final Activity a, final CasError casError) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction deleteRecordingTask: "), casError.message, "DataStore");
        NotificationCenter.post(NotificationType.DeleteRecordingCatchupTaskError, this, null);
    }

    @Override
    public final void onTimeout(final Activity a) {
        NotificationCenter.post(NotificationType.DeleteRecordingCatchupTaskError, this, null);
        int logLevel = BuildInfo.logLevel;
    }

};
