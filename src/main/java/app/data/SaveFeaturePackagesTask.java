/*
 * Stores the DataStore's feature packages in the activity's shared preferences, as one JSON array
 * string under the key "featurePackages".
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import app.task.Task;

/**
 * Writes the feature packages to the shared preferences.
 */
public final class SaveFeaturePackagesTask extends Task {

    public final DataStore store;

    public final Activity activity;

    public SaveFeaturePackagesTask(final DataStore store, final Activity activity) {
        super(9, "getEpgStream");
        this.store = store;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        final SharedPreferences.Editor editor = DataStore.getPreferencesEditor(activity);
        // Without an editor, nothing is written.
        if (editor == null) {
            return;
        }
        // toArray needs every element to be a JsonModel, or it throws ArrayStoreException.
        editor.putString("featurePackages", DataStore.toJsonArray(this.store.featurePackages.toArray(new JsonModel[0])).toString());
        editor.apply();
    }
}
