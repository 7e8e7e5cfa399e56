/*
 * Receives the result of the remote getBouquets call. A success queues a BouquetsTask to load and
 * save the bouquets. An error or timeout is only logged, leaving the stored bouquets untouched and
 * posting no refresh notification.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import app.drm.cas.CasCallback;
import app.util.Logger2;
import app.task.TaskExecutor;

import com.soldatec.android.drm.CasError;

import org.json.JSONObject;

import app.config.BuildInfo;

public final class BouquetsCallback extends CasCallback {
    public final DataStore dataStore;
    public final Activity activity;

    /**
     * The first activity goes to the base callback. The second is kept for the save task that
     * BouquetsTask queues.
     */
    public BouquetsCallback(DataStore dataStore, Activity activity, Activity activity1) {
        super(activity, false);
        this.dataStore = dataStore;
        this.activity = activity1;
    }

    @Override
    public void onError(Activity activity, CasError error) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction getBouquets: "), error.message, "DataStore");
    }

    @Override
    public void onSuccess(Activity activity, JSONObject obj) {
        TaskExecutor.submit(new BouquetsTask(this, obj));
    }

    @Override
    public void onTimeout(Activity activity) {
        Log.d("DataStore", "timeout on callCasFunction getBouquets");
        int logLevel = BuildInfo.logLevel;
    }
}
