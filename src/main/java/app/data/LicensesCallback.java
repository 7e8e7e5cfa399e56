/*
 * Handles the result of the getStreamingLicenses CAS call named in the log messages. onSuccess
 * queues a Task through TaskExecutor that loads the "answer" array into the DataStore singleton
 * and copies the enabled flag, and optionally the PIN, from earlier licenses with the same id. It
 * then saves through the dataStore field with the stored activity and posts LicensesRefreshed;
 * onError and onTimeout only log.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import app.drm.cas.CasCallback;
import app.config.BuildInfo;
import app.util.Logger2;
import app.settings.ClientConfigSettings;
import app.task.Task;
import app.task.TaskExecutor;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.activity.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LicensesCallback extends CasCallback {

    private static final String LOG_TAG = "DataStore";

    public final DataStore dataStore;
    public final Activity activity;

    /**
     * The second argument goes to the superclass together with false, while the third is kept in
     * the activity field and later used for saving.
     */
    public LicensesCallback(DataStore dataStore, MainActivity activity, MainActivity context) {
        super(activity, false);
        this.dataStore = dataStore;
        this.activity = context;
    }

    @Override
    public final void onSuccess(Activity activity, JSONObject response) {
        TaskExecutor.execute(new Task(9, "getEpgStream") {

            @Override
            public final void execute() {
                // Taken before loadLicenses so the loop below can match the newly loaded items
                // against the earlier ones.
                ArrayList<LicenseItem> oldLicenses = DataStore.getInstance().getLicenses();
                // Null when the response has no "answer" array; it is passed to loadLicenses as
                // is.
                JSONArray licenses = response.optJSONArray("answer");
                Objects.toString(response.optJSONArray("answer"));
                int debugLevel = BuildInfo.level;
                DataStore.getInstance().loadLicenses(licenses);

                // Carry over the state, and optionally the code, of the previously loaded licenses
                if (!ClientConfigSettings.getInstance().keepLicenseState) {
                    for (LicenseItem newItem : DataStore.getInstance().getLicenses()) {
                        for (LicenseItem oldItem : oldLicenses) {
                            // Items match on equal id, an old item with a null id never matches,
                            // and break keeps only the first match. For new ids A and B with old
                            // items [B], only B takes the old values and A keeps what was loaded.
                            if (oldItem.id != null && oldItem.id.equals(newItem.id)) {

                                if (ClientConfigSettings.getInstance().copyLicenseCodes) {
                                    // The old PIN is copied only when it is exactly 4 characters
                                    // long, so a null or 5-character PIN leaves the loaded one in
                                    // place.
                                    if (oldItem.pin != null && oldItem.pin.length() == 4) {
                                        newItem.pin = oldItem.pin;
                                    }
                                }
                                newItem.enabled = oldItem.enabled;
                                break;
                            }
                        }
                    }
                }

                // Uses the activity given to the constructor, not the one passed to onSuccess.
                dataStore.saveLicenses(LicensesCallback.this.activity);
                NotificationCenter.post(NotificationType.LicensesRefreshed, this, null);
            }
        });
    }

    @Override
    public final void onError(Activity activity, CasError error) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction getStreamingLicenses: "), error.message, LOG_TAG);
    }

    @Override
    public final void onTimeout(Activity activity) {
        Log.d(LOG_TAG, "timeout on callCasFunction getStreamingLicenses");
        int debugLevel = BuildInfo.level;
    }
}
