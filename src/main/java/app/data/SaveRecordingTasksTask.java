/*
 * A Task that serializes dataStore.recordingTasks with DataStore.toJsonArray and stores the result
 * under the "recordingTasks" preference key, returning when no editor is available.
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import app.task.Task;

public final class SaveRecordingTasksTask extends Task {
    public final DataStore dataStore;
    public final Activity activity;

    public SaveRecordingTasksTask(DataStore dataStore, Activity activity) {
        super(9, "getEpgStream");
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        SharedPreferences.Editor editor = DataStore.getPreferencesEditor(activity);
        if (editor == null) return;
        // toArray copies the current list, so later changes to recordingTasks are not part of this
        // write.
        JsonModel[] tasks = dataStore.recordingTasks.toArray(new JsonModel[0]);
        editor.putString("recordingTasks", DataStore.toJsonArray(tasks).toString());
        editor.apply();
    }

}
