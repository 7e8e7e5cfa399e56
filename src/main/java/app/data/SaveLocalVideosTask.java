/*
 * Stores the DataStore's local videos in the activity's shared preferences, as one JSON array
 * string under the key "localVideosConfiguration".
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.task.Task;

/**
 * Writes the local videos configuration to the shared preferences.
 */
public final class SaveLocalVideosTask extends Task {

    public final DataStore store;

    public final Activity activity;

    public SaveLocalVideosTask(final DataStore store, final FragmentActivity activity) {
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
        // A NullPointerException here, for example when localVideos is null, is logged and nothing
        // is saved; other exceptions still propagate. Every element must be a JsonModel, or
        // toArray throws.
        try {
            editor.putString("localVideosConfiguration", DataStore.toJsonArray(this.store.localVideos.toArray(new JsonModel[0])).toString());
            editor.apply();
        } catch (NullPointerException e) {
            Log.e("DataStore", "exception while calling  saveLocalVideosConfigurationToDisk");
        }
    }
}
