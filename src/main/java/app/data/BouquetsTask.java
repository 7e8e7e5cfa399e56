/*
 * Applies a successful getBouquets response: the "answer" array is loaded into the shared
 * DataStore, persisting is queued, and BouquetsRefreshed is posted.
 */
package app.data;

import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONObject;

public final class BouquetsTask extends Task {
    public final BouquetsCallback callback;
    public final JSONObject response;

    public BouquetsTask(BouquetsCallback callback, JSONObject response) {
        super(9, "getEpgStream");
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void perform() {
        DataStore.getInstance().loadBouquets(response.optJSONArray("answer"));
        // The save task is queued only after loadBouquets has returned, so it is created after the
        // new bouquets are in place.
        TaskExecutor.submit(new SaveBouquetsTask(this.callback.dataStore, this.callback.activity));
        NotificationCenter.post(NotificationType.BouquetsRefreshed, this, null);
    }
}
