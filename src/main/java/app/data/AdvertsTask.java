/*
 * Applies a successful getAds response: the "answer" array is loaded into the shared DataStore, a
 * separate save task is queued to persist it, and AdvertsRefreshed is posted.
 */
package app.data;

import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONObject;

public final class AdvertsTask extends Task {
    public final AdvertsCallback callback;
    public final JSONObject response;

    public AdvertsTask(AdvertsCallback callback, JSONObject response) {
        super(9, "getEpgStream");
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void perform() {
        // optJSONArray returns null when "answer" is absent or not an array, and that value is
        // passed on as is.
        DataStore.getInstance().loadAdverts(this.callback.activity, response.optJSONArray("answer"));
        TaskExecutor.submit(new SaveAdvertsTask(this.callback.dataStore, this.callback.activity));
        NotificationCenter.post(NotificationType.AdvertsRefreshed, this, null);
    }
}
