/*
 * Applies a fetched client configuration. The "answer" object is loaded into the DataStore, the
 * config settings are reloaded, a save task is queued and ClientConfigRefreshed is posted. When
 * the DataStore still reports its data as stale afterwards, InitializationGetClientConfigFinished
 * is posted as well.
 */
package app.data;

import android.app.Activity;

import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

import app.config.BuildInfo;
import app.settings.ClientConfigSettings;

public final class ClientConfigTask extends Task {
    public final ClientConfigCallback callback;
    public final JSONObject response;

    public ClientConfigTask(ClientConfigCallback callback, JSONObject obj) {
        super(5, "refreshClientData");
        this.callback = callback;
        this.response = obj;
    }

    @Override
    public void perform() {
        JSONObject obj = this.response;
        Objects.toString(obj);
        int logLevel = BuildInfo.logLevel;
        DataStore dataStore = DataStore.getInstance();
        // optJSONObject yields null when "answer" is absent or not an object, and that value goes
        // straight to loadClientConfig.
        JSONObject answer = obj.optJSONObject("answer");
        dataStore.loadClientConfig(answer);
        // the operator's settings (device.parameters) of the new config apply from now on
        ClientConfigSettings.getInstance().load(this.callback.activity);
        ClientConfigCallback localCallback = this.callback;
        DataStore localDataStore = localCallback.dataStore;
        Activity localActivity = localCallback.activity;
        // The save task is queued after both the store and the settings have been updated.
        TaskExecutor.submit(new SaveClientConfigTask(localDataStore, localActivity));
        NotificationCenter.post(NotificationType.ClientConfigRefreshed, this, null);
        // the answer that starts a session sets off the full refresh; the config fetched by that refresh doesn't again
        if (dataStore.isDataStale()) {
            NotificationCenter.post(NotificationType.InitializationGetClientConfigFinished, this, null);
        }
    }
}
