/*
 * Persists one channel's cached EPG events to shared preferences as a JSON array keyed by "epg_"
 * plus the channel id, for EpgLoadTask to read back. The task does nothing when the channel has no
 * cache entry or no preferences editor can be obtained.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import app.ui.StringUtils;
import app.task.Task;

import java.util.ArrayList;

public final class EpgSaveTask extends Task {
    public final DataStore dataStore;
    public final int channelId;
    public final Context context;

    public EpgSaveTask(int channelId, Context context, DataStore dataStore) {
        super(9, "getEpgStream");
        this.dataStore = dataStore;
        this.channelId = channelId;
        this.context = context;
    }

    @Override
    public void perform() {
        DataStore localDataStore = this.dataStore;
        int localChannelId = this.channelId;
        SparseArray streamCache = localDataStore.epgCache;
        ChannelEvents channelEvents = (ChannelEvents) streamCache.get(localChannelId);
        if (channelEvents == null) {
            return;
        }
        Context localContext = this.context;
        SharedPreferences.Editor editor = DataStore.getPreferencesEditor(localContext);
        if (editor == null) {
            return;
        }

        // This must build the same key that EpgLoadTask reads, or saved events are never found
        // again.
        String key = StringUtils.concat("epg_", localChannelId);
        ArrayList events;
        // Cloning while holding the list's lock gives a snapshot, so serialising below doesn't
        // race with code that changes the events list under the same lock. The clone is shallow,
        // so the event objects themselves are shared.
        synchronized (channelEvents.events) {
            events = (ArrayList) channelEvents.events.clone();
        }

        ArrayList localEvents = events != null ? events : new ArrayList();
        // Every element must be a JsonModel. Otherwise toArray throws ArrayStoreException.
        JsonModel[] models = new JsonModel[localEvents.size()];
        localEvents.toArray(models);
        String jsonString = DataStore.toJsonArray(models).toString();
        editor.putString(key, jsonString);
        // apply() commits in the background, so the task can finish before the data reaches
        // storage.
        editor.apply();
    }
}
