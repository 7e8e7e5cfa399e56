/*
 * Handles the reply to a CAS call that fetches OTT category groups. On success it moves the work
 * onto the task executor, where the response's "answer" array is loaded into the shared DataStore,
 * a save task is queued with the callback's store and activity, and a CategoriesRefreshed
 * notification is posted. Errors and timeouts are only logged.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.BuildInfo;
import app.drm.cas.CasCallback;
import app.task.Task;
import app.task.TaskExecutor;
import app.util.Logger2;
import notification.NotificationCenter;
import notification.NotificationType;

public final class CategoryGroupsCallback extends CasCallback {

    public final DataStore store;
    public final Activity activity;


    /**
     * The base activity and false go to the CasCallback superclass, and the second activity is
     * kept for the save task queued after a successful load.
     */
    public CategoryGroupsCallback(DataStore store, Activity baseActivity, Activity activity) {
        super(baseActivity, false);
        this.store = store;
        this.activity = activity;
    }

    @Override
    public final void onError(Activity activity, CasError error) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction getOttCategoryGroups: "), error.message, "DataStore");
    }

    @Override
    public final void onSuccess(Activity activity, JSONObject response) {
        Objects.toString(response);
        int level = BuildInfo.logLevel;
        // Parsing and storing run on a TaskExecutor task instead of the thread that delivered the
        // response.
        TaskExecutor.submit(new Task(9, "getEpgStream") {
            @Override
            public final void execute() {
                DataStore dataStore = DataStore.getInstance();
                // optJSONArray gives null when "answer" is missing or is not an array, and that
                // null is passed straight to loadCategories.
                JSONArray answer = response.optJSONArray("answer");
                dataStore.loadCategories(answer);
                DataStore owner = store;
                owner.getClass();
                // The save is queued only after loadCategories returns, so it runs against the
                // newly loaded categories. It runs as a separate task, so it may not have finished
                // when the notification below is posted.
                TaskExecutor.submit(new SaveCategoriesTask(owner, CategoryGroupsCallback.this.activity));
                NotificationCenter.post(NotificationType.CategoriesRefreshed, this, null);
            }
        });
    }

    @Override
    public final void onTimeout(Activity activity) {
        Log.d("DataStore", "timeout on callCasFunction getOttCategoryGroups");
        int level = BuildInfo.logLevel;
    }
}
