package app.data;

import android.app.Activity;
import android.util.Log;

import app.drm.cas.CasCallback;
import app.util.Logger2;
import app.task.TaskExecutor;

import com.soldatec.android.drm.CasError;

import org.json.JSONObject;

import app.config.BuildInfo;

public final class ClientConfigCallback extends CasCallback {
    public final DataStore dataStore;
    public final Activity activity;

    public ClientConfigCallback(DataStore dataStore, Activity activity, Activity activity2) {
        super(activity, false);
        this.dataStore = dataStore;
        this.activity = activity2;
    }

    @Override
    public void onError(Activity activity, CasError error) {
        Logger2.appendAndLog(new StringBuilder("Error on callCasFunction getClientConfig: "), error.message, "DataStore");
    }

    @Override
    public void onSuccess(Activity activity, JSONObject obj) {
        TaskExecutor.submit(new ClientConfigTask(this, obj));
    }

    @Override
    public void onTimeout(Activity activity) {
        Log.d("DataStore", "timeout on callCasFunction getClientConfig");
        int logLevel = BuildInfo.logLevel;
    }
}
