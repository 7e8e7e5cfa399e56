/*
 * Restores one channel's EPG events from shared preferences into the DataStore's epgCache, then
 * posts EpgRefreshed for that channel. The stored value is the JSON array that EpgSaveTask writes
 * under the "epg_" prefix plus the channel id.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.event.EpgRefreshedData;
import app.task.Task;
import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class EpgLoadTask extends Task {
    public final int channelId;
    public final Context context;
    public final DataStore dataStore;

    public EpgLoadTask(int channelId, Context context, DataStore dataStore) {
        super(9, "getEpgStream");
        this.dataStore = dataStore;
        this.context = context;
        this.channelId = channelId;
    }

    @Override
    public void perform() {
        SharedPreferences prefs = context.getSharedPreferences("preferences", 0);
        if (prefs == null) {
            Log.e("DataStore", "Shared preferences are null. Can't load epg data");
        } else {
            // A channel with nothing saved returns the empty default, which skips parsing and
            // leaves any existing cache entry in place.
            String json = prefs.getString("epg_" + channelId, "");
            if (json != null && !"".equals(json)) {
                try {
                    ChannelEvents channelEvents = new ChannelEvents(channelId, (JSONArray) (new JSONTokener(json)).nextValue());
                    dataStore.epgCache.put(channelId, channelEvents);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // Posted on every path, including missing preferences and parse errors, so listeners hear
        // back for the channel either way.
        NotificationCenter.post(NotificationType.EpgRefreshed, this, new EpgRefreshedData(channelId));
    }
}
