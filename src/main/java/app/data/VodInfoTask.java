/*
 * Applies a getVodInfo reply to a VOD item the DataStore already holds. The id of the first object
 * in "answer" is looked up with getVod, then with findVodInVods as a fallback. A found item is
 * refilled from that object, marked pinned, and announced with VodInfoRefreshed carrying the id. A
 * missing array, id or item leaves the store unchanged.
 */
package app.data;

import android.util.Log;

import app.event.VodInfoRefreshedData;
import app.task.Task;
import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.BuildInfo;

public final class VodInfoTask extends Task {
    public final JSONObject response;

    public VodInfoTask(JSONObject response) {
        super(9, "getEpgStream");
        this.response = response;
    }

    @Override
    public void perform() {

        JSONObject response = this.response;
        JSONArray answer = response.optJSONArray("answer");
        // Without the array there is nothing to apply, and no notification is posted.
        if (answer == null) {
            return;
        }

        int logLevel = BuildInfo.logLevel;
        for (int i = 0; i < answer.length(); i++) {
            JSONObject json = answer.optJSONObject(i);
            if (json != null) {
                answer.toString();
                int itemLogLevel = BuildInfo.logLevel;
            }
        }

        // Only the first element is used, and any further objects in the reply are ignored. The
        // array is non-null here because of the check above.
        JSONObject answer2 = response.optJSONArray("answer").optJSONObject(0);
        if (answer2 != null) {
            try {
                // -1 is the fallback for a missing or non-numeric id, and it ends the task.
                int id = answer2.optInt("id", -1);
                int idLogLevel = BuildInfo.logLevel;
                if (id == -1) {
                    return;
                }

                VodItem item = DataStore.getInstance().getVod(id);
                if (item == null) {
                    // The second lookup catches items that getVod doesn't return.
                    item = DataStore.getInstance().findVodInVods(id);
                }

                if (item == null) {
                    // An unknown id is only logged. The reply does not create a new item.
                    Log.d("DataStore", "NEW_VOD_INFO: getVodInfo video not found");
                } else {
                    item.fillFromJson(answer2);
                    // Pinning happens on every successful update, after the item has been
                    // refilled.
                    item.isPinned = true;
                    NotificationCenter.post(NotificationType.VodInfoRefreshed, this, new VodInfoRefreshedData(id));
                }
            } catch (Exception e) {
                Log.e("DataStore", "NEW_VOD_INFO: Failed to update video from answer", e);
                Log.e("DataStore", "Failed to update video from answer", e);
                e.printStackTrace();
            }
        }
    }
}
