/*
 * Handles the CAS reply that carries the catch-up events of one catch-up group. When "answer" is a
 * JSON array, it goes to the group's setCatchups, DataStore's runningRecordings is cleared, and a
 * CatchupsRefreshed notification names the group id. A timeout is only logged at debug level and
 * posts nothing.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import app.drm.cas.CasCallback;
import app.config.BuildInfo;
import notification.NotificationCenter;
import notification.NotificationType;
import app.event.CatchupsRefreshedData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetCatchupEventsCallback extends CasCallback {

    public final CatchupGroup owner;

    public GetCatchupEventsCallback(final CatchupGroup owner, final Activity activity) {
        super(activity, true);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Activity a, final JSONObject response) {
        if (owner.catchupGroupId == 22392) {
            int groupLogLevel = BuildInfo.logLevel;
            response.toString();
            int logLevel = BuildInfo.logLevel;
        }
        final JSONArray events = response.optJSONArray("answer");
        // A missing or non-array answer leaves the group's current catch-ups untouched and posts
        // no notification.
        if (events == null) {
            return;
        } else {
            owner.setCatchups(events);
            // Reset after each successful load of a group, ahead of the refresh notification.
            DataStore.getInstance().runningRecordings = null;
            NotificationCenter.post(NotificationType.CatchupsRefreshed, this,
                    new CatchupsRefreshedData(owner.catchupGroupId));
        }
    }

    @Override
    public final void onTimeout(final Activity a) {
        int groupLogLevel = BuildInfo.logLevel;
        Log.d("h", "timeout on callCasFunction getCatchupEvents");
        int logLevel = BuildInfo.logLevel;
    }
}
