/*
 * Background Task labelled "getEpgStream" that, when executed, passes the main activity to
 * DataStore.onServicesRefreshed.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

import app.data.DataStore;
import app.task.Task;

public final class GetEpgStreamTask extends Task {
    public final MainActivity activity;

    public GetEpgStreamTask(final MainActivity activity) {
        super(9, "getEpgStream");
        this.activity = activity;
    }

    @Override
    public void execute() {
        DataStore.getInstance().onServicesRefreshed(activity);
    }
}
