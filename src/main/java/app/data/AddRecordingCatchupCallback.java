/*
 * Handles the CAS reply to a request that adds a catch-up recording for one event. A reply whose
 * "answer" is anything but -1 posts a created notification carrying the event id and queues a
 * background refresh of the recording task list through DataStore. An answer of -1, an error or a
 * timeout each post the same task-error notification instead, and only the error case also logs
 * the CAS message.
 */
package app.data;

import android.app.Activity;

import com.soldatec.android.drm.CasError;

import app.drm.cas.CasCallback;
import app.event.RecordingCatchupTaskCreateData;
import app.util.Logger2;
import app.config.BuildInfo;
import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class AddRecordingCatchupCallback extends CasCallback {

    public final Activity activity;
    public final int eventId;
    public final DataStore dataStore;

    public AddRecordingCatchupCallback(final DataStore dataStore, final Activity activity, final Activity activityToFinish, final int eventId) {
        super(activity, false);
        this.dataStore = dataStore;
        // The field keeps the second activity, not the one handed to the superclass, and the
        // queued refresh receives this one.
        this.activity = activityToFinish;
        this.eventId = eventId;
    }

    @Override
    public final void onSuccess(final Activity a, final JSONObject response) {
        Objects.toString(response);
        int logLevel = BuildInfo.logLevel;
        // optInt gives -1 when "answer" is missing or not numeric, so such replies take the
        // failure branch too.
        final int o = response.optInt("answer", -1);
        if (o != -1) { // succeeded
            NotificationCenter.post(NotificationType.RecordingCatchupTaskCreated, this, new RecordingCatchupTaskCreateData(this.eventId));

            TaskExecutor.submit(new app.task.Task(9, "getEpgStream") {
                @Override
                public final void run() {
                    DataStore.refreshRecordingTasks(dataStore, activity);
                }

            });
        } else { // failed
            NotificationCenter.post(NotificationType.RecordingCatchupTaskError, this, null);
        }
    }

    @Override
    public final void onError(final Activity activity, final CasError casError) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction addRecordingCatchupTask: "), casError.message, "DataStore");
        NotificationCenter.post(NotificationType.RecordingCatchupTaskError, this, null);
    }

    @Override
    public final void onTimeout(final Activity activity) {
        NotificationCenter.post(NotificationType.RecordingCatchupTaskError, this, null);
        int logLevel = BuildInfo.logLevel;
    }

}
