/*
 * A Task whose execute calls refreshDataIfStale on its DataStore with the stored activity and both
 * flags set to false.
 */
package app.data;

import android.app.Activity;

import com.soldatec.android.streaming.activity.MainActivity;

import app.task.Task;

public final class ReloadDataTask extends Task {

    public final DataStore dataStore;
    public final Activity activity;

    public ReloadDataTask(DataStore dataStore, MainActivity activity) {
        super(9, "getEpgStream");
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        dataStore.refreshDataIfStale(activity, false, false);
    }
}
