/*
 * Task labelled "refreshing licenses" that, when executed, asks DataStore to refresh licenses for
 * the main activity. DialogEventHandler type 0 queues it on TaskExecutor.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

import app.data.DataStore;
import app.task.Task;

public final class RefreshLicensesTask extends Task {
    public final MainActivity activity;

    public RefreshLicensesTask(final MainActivity activity) {
        super(6, "refreshing licenses");
        this.activity = activity;
    }

    @Override
    public void execute() {
        DataStore.getInstance().refreshLicenses(activity);
    }
}
