/*
 * Handles the reply to a request to record a catch-up EPG event. An "answer" other than -1 counts
 * as created: the event is marked recorded, its channel's EPG is updated and a reload of recording
 * tasks is queued. A -1 or missing answer posts RecordingCatchupTaskError. Errors and timeouts
 * post RecordingCatchupEventTaskError instead.
 */
package app.data;

import android.app.Activity;

import app.drm.cas.CasCallback;
import app.util.Logger2;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

import com.soldatec.android.drm.CasError;

import java.util.Objects;

import org.json.JSONObject;

import app.config.BuildInfo;

public final class RecordingCatchupCallback extends CasCallback {
    public final DataStore dataStore;
    public final Activity activity;
    public final EpgEvent3 event;

    /**
     * The first activity goes to the base callback. The second is kept for the EPG update and the
     * recording-task reload.
     */
    public RecordingCatchupCallback(DataStore dataStore, Activity activity, Activity context, EpgEvent3 event) {
        super(activity, false);
        this.dataStore = dataStore;
        this.activity = context;
        this.event = event;
    }

    @Override
    public void onError(Activity activity, CasError error) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction addRecordingCatchupEventTask: "), error.message, "DataStore");
        NotificationCenter.post(NotificationType.RecordingCatchupEventTaskError, this, null);
    }

    @Override
    public void onSuccess(Activity activity, JSONObject obj) {
        Objects.toString(obj);
        int logLevel = BuildInfo.logLevel;

        // optInt falls back to -1 when "answer" is absent or can't be read as an int, so both
        // count as failure. For example, {"answer": 42} succeeds, while {} fails.
        if (obj.optInt("answer", -1) != -1) {
            NotificationCenter.post(NotificationType.RecordingCatchupEventTaskCreated, this, null);
            // The flag is set on the caller's own event object, so anything holding that event
            // sees it as recorded.
            event.recorded = true;
            int serviceId = this.event.channel.channelId;
            this.dataStore.updateEpgForService(this.activity, serviceId);
            TaskExecutor.submit(new RecordingCatchupTask(this));
        } else {
            // This failure uses a different notification type from the error and timeout paths, so
            // listeners must watch both types.
            NotificationCenter.post(NotificationType.RecordingCatchupTaskError, this, null);
        }
    }

    @Override
    public void onTimeout(Activity activity) {
        NotificationCenter.post(NotificationType.RecordingCatchupEventTaskError, this, null);
        int logLevel = BuildInfo.logLevel;
    }
}
