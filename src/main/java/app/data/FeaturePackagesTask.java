/*
 * Applies a getFeaturePackages response. The "answer" array is loaded into the DataStore, saving
 * is queued and FeaturePackagesRefreshed is posted. The catch-up recording minutes limit is then
 * recomputed from the packages and stored in the DataStore's pendingCount field.
 */
package app.data;

import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

import java.util.ArrayList;

import org.json.JSONObject;

public final class FeaturePackagesTask extends Task {
    public final FeaturePackagesCallback callback;
    public final JSONObject response;

    public FeaturePackagesTask(FeaturePackagesCallback callback, JSONObject response) {
        super(9, "getEpgStream");
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void perform() {
        DataStore.getInstance().loadFeaturePackages(response.optJSONArray("answer"));
        TaskExecutor.submit(new SaveFeaturePackagesTask(this.callback.dataStore, this.callback.activity));
        NotificationCenter.post(NotificationType.FeaturePackagesRefreshed, this, null);

        // The catchup recording limit is the sum of the active packages' allowances, in minutes
        DataStore dataStore = this.callback.dataStore;
        ArrayList<RecordingPackage> activePackages = new ArrayList<>();
        for (RecordingPackage featurePackage : dataStore.featurePackages) {
            // Only packages whose status is 1 add to the limit.
            if (featurePackage.status != 1) {
                continue;
            }
            activePackages.add(featurePackage);
        }
        int totalSeconds = 0;
        for (RecordingPackage featurePackage : activePackages) {
            totalSeconds += featurePackage.catchupRecordingSeconds;
        }
        // Integer division drops leftover seconds. For example, packages of 5400 and 1830 seconds
        // give 7230 seconds, which is 120 minutes, not 121.
        int minutesLimit = totalSeconds / 60;
        // The notification fires only when the limit actually changes, so a refresh with the same
        // active packages is silent.
        if (dataStore.pendingCount != minutesLimit) {
            dataStore.pendingCount = minutesLimit;
            NotificationCenter.post(NotificationType.CatchupRecordingMinutesLimitRefreshed, dataStore, null);
        }
    }
}
