/*
 * Applies a successful getTvApps response: the "answer" array is loaded into the shared DataStore,
 * saving is queued, and TvAppsRefreshed is posted.
 */
package app.data;

import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONObject;

public final class TvAppsTask extends Task {
    public final TvAppsCallback callback;
    public final JSONObject response;

    public TvAppsTask(TvAppsCallback callback, JSONObject response) {
        super(9, "getEpgStream");
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void perform() {
        DataStore.getInstance().loadTvApps(response.optJSONArray("answer"));
        // The save task is queued only after loadTvApps has returned.
        TaskExecutor.submit(new SaveAppsTask(this.callback.dataStore, this.callback.activity));
        NotificationCenter.post(NotificationType.TvAppsRefreshed, this, null);
    }
}
