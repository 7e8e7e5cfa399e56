/*
 * Task labelled "update dvb services" that, when executed, passes the main activity to
 * DataStore.onServicesRefreshed. Afterwards it posts DvbSearchClosed with itself as sender, so
 * listeners hear only after that call returns.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

import app.data.DataStore;
import notification.NotificationCenter;
import notification.NotificationType;
import app.task.Task;

public final class UpdateDvbServicesTask extends Task {
    public final MainActivity activity;

    public UpdateDvbServicesTask(final MainActivity activity) {
        super(2, "update dvb services");
        this.activity = activity;
    }

    @Override
    public void execute() {
        DataStore.getInstance().onServicesRefreshed(activity);
        NotificationCenter.post(NotificationType.DvbSearchClosed, this, null);
    }
}
