/*
 * CAS callback for the product list request. On success, the work moves to a background task. That
 * task loads the response's "answer" array into the DataStore singleton, queues a save, drops the
 * cached derived item lists and posts ProductsRefreshed. Errors and timeouts are only logged, so
 * no notification is posted for them.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import app.drm.cas.CasCallback;
import notification.NotificationCenter;
import notification.NotificationType;
import app.task.Task;
import app.task.TaskExecutor;

import com.soldatec.android.drm.CasError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductsCallback extends CasCallback {

    public final DataStore dataStore;
    public final Activity activity;

    /**
     * The second argument goes only to the superclass. The stored activity field, which the save
     * task uses, is the third argument.
     */
    public ProductsCallback(DataStore dataStore, Activity activity, Activity context) {
        super(activity, false);
        this.dataStore = dataStore;
        this.activity = context;
    }

    @Override
    public final void onError(Activity context, CasError error) {
        Log.e("DataStore", "Error on callCasFunction getMobileProducts: " + error.message);
    }

    @Override
    public final void onSuccess(Activity ctx, final JSONObject response) {
        TaskExecutor.execute(new Task(9, "getEpgStream") {
            @Override
            public final void run() {
                // optJSONArray yields null when "answer" is missing or is not an array, and
                // loadProducts then receives that null.
                JSONArray jsonArray = response.optJSONArray("answer");
                DataStore.getInstance().loadProducts(jsonArray);

                // The save runs as its own queued task, so this task continues without waiting for
                // it.
                TaskExecutor.execute(new SaveProductsTask(dataStore, activity));

                //Discard derivatives to be recomputed.
                dataStore.allItems = null;
                dataStore.playableItems = null;
                dataStore.availableItems = null;
                dataStore.mostViewedItems = null;
                dataStore.allItemIds = null;
                dataStore.availableItemIds = null;
                dataStore.playableItemIds = null;

                // Listeners are notified only after the derived lists are cleared, so anything
                // they read is rebuilt from the new products.
                NotificationCenter.post(NotificationType.ProductsRefreshed, this, null);
            }
        });
    }

    @Override
    public final void onTimeout(Activity context) {
        Log.e("DataStore", "timeout on callCasFunction getMobileProducts");
    }
}
