/*
 * A Task that serializes dataStore.adverts with DataStore.toJsonArray and stores the result under
 * the "adverts" preference key, returning without writing when no editor is available.
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import app.task.Task;

public final class SaveAdvertsTask extends Task {

    public final DataStore dataStore;
    public final Activity activity;

    public SaveAdvertsTask(DataStore dataStore, Activity activity) {
        super(9, "getEpgStream");
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        SharedPreferences.Editor editor = DataStore.getPreferencesEditor(activity);
        if (editor == null) return;
        JsonModel[] adverts = dataStore.adverts.toArray(new JsonModel[0]);
        editor.putString("adverts", DataStore.toJsonArray(adverts).toString());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
