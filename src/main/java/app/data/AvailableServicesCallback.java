/*
 * Receives the result of a getAvailableServices call. On success it moves the work onto a
 * TaskExecutor task that loads the "answer" array, saves the services, clears every
 * service-derived cache on the injected DataStore and then posts ServicesRefreshed. Errors and
 * timeouts are only logged.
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

public final class AvailableServicesCallback extends CasCallback {
    public final DataStore dataStore;
    public final Activity activity;

    /**
     * The first Activity goes to the superclass, and the second is kept for the later saveServices
     * call.
     */
    public AvailableServicesCallback(DataStore vodDataManager, Activity activity, Activity activity2) {
        super(activity, false);
        this.dataStore = vodDataManager;
        this.activity = activity2;
    }

    @Override
    public void onError(Activity activity, CasError error) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction getAvailableServices: "), error.message, "DataStore");
    }

    @Override
    public void onSuccess(Activity activity, final JSONObject response) {
        TaskExecutor.submit(new Task(9, "getEpgStream") {
            @Override
            public void execute() {
                Objects.toString(response.optJSONArray("answer"));
                int logLevel = BuildInfo.logLevel;
                // Loading goes through DataStore.getInstance(), while saving and cache clearing
                // use the injected dataStore. The cleared caches belong to the reloaded data only
                // when both are the same object.
                DataStore.getInstance().loadServices(response.optJSONArray("answer"));
                dataStore.saveServices(AvailableServicesCallback.this.activity);
                // Drop the caches built from the previous services
                dataStore.cachedServices = null;
                dataStore.cachedTvServices = null;
                dataStore.cachedRadioServices = null;
                dataStore.cachedServicesByBouquet = null;
                dataStore.cachedChannelList = null;
                dataStore.cachedFavoriteServices = null;
                dataStore.cachedServiceGroups = null;
                Log.i("DataStore", "ServicesRefreshed(6)");
                // Posted only after the caches above are nulled, so no listener reached through
                // this notification can still find the old cached lists on the store.
                NotificationCenter.post(NotificationType.ServicesRefreshed, this, null);
            }
        });
    }

    @Override
    public void onTimeout(Activity activity) {
        Log.d("DataStore", "timeout on callCasFunction getAvailableServices");
    }
}
