/*
 * A Task that serializes dataStore.vods with DataStore.toJsonArray and stores the result under the
 * "videos" preference key, returning when no editor is available.
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import app.task.Task;

public final class SaveVideosTask extends Task {
    public final DataStore dataStore;
    public final Activity activity;

    public SaveVideosTask(DataStore dataStore, Activity activity) {
        super(9, "getEpgStream");
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        SharedPreferences.Editor editor = DataStore.getPreferencesEditor(activity);
        if (editor == null) return;
        // The preference key is "videos" while the field is vods, so readers of this preference
        // must use the key.
        JsonModel[] videos = dataStore.vods.toArray(new JsonModel[0]);
        editor.putString("videos", DataStore.toJsonArray(videos).toString());
        editor.apply();
    }
}
