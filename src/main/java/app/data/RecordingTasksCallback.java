/*
 * Receives the result of a getRecordingTasks call. On success, a TaskExecutor task loads the
 * "answer" array into the DataStore singleton and submits a separate save task. It then clears and
 * re-requests the running recordings on the injected DataStore and posts RecordingTasksRefreshed.
 * Errors and timeouts are only logged.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;

import java.util.Objects;

import org.json.JSONObject;

import app.drm.cas.CasCallback;
import app.config.BuildInfo;
import app.util.Logger2;
import app.task.TaskExecutor;
import app.task.Task;
import notification.NotificationCenter;
import notification.NotificationType;

public final class RecordingTasksCallback extends CasCallback {
    public final DataStore dataStore;
    public final Activity activity;

    public RecordingTasksCallback(DataStore vodDataManager, Activity activity, Activity activity2) {
        super(activity, false);
        this.dataStore = vodDataManager;
        this.activity = activity2;
    }

    @Override
    public void onError(Activity activity, CasError error) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction getRecordingTasks: "), error.message, "DataStore");
    }

    @Override
    public void onSuccess(Activity activity, final JSONObject response) {
        Objects.toString(response);
        int logLevel = BuildInfo.logLevel;
        TaskExecutor.submit(new Task(9, "getEpgStream") {
            @Override
            public void execute() {
                DataStore.getInstance().loadRecordingTasks(response.optJSONArray("answer"));
                // Refers to the injected store, not the DataStore.getInstance() used for loading
                // one line above.
                DataStore dataStore = RecordingTasksCallback.this.dataStore;
                // Saving is submitted as its own task rather than run inline, so this task does
                // not wait for it.
                TaskExecutor.submit(new SaveRecordingTasksTask(dataStore, RecordingTasksCallback.this.activity));
                // Cleared before getRunningRecordings is called, so that call starts without the
                // list derived from the previous tasks.
                RecordingTasksCallback.this.dataStore.runningRecordings = null;
                int currentLogLevel = BuildInfo.logLevel;
                dataStore.getRunningRecordings();
                NotificationCenter.post(NotificationType.RecordingTasksRefreshed, this, null);
            }
        });
    }

    @Override
    public void onTimeout(Activity activity) {
        Log.d("DataStore", "timeout on callCasFunction getRecordingTasks");
        int logLevel = BuildInfo.logLevel;
    }
}
