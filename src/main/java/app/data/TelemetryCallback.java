/*
 * Reports the outcome of pushing telemetry records by posting TelemetryRecordsReportStatus with a
 * status code. The code is 1 on success, 2 on error and 3 on timeout. The success path also logs
 * the returned "answer" array. No other state is changed.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import app.drm.cas.CasCallback;
import app.util.Logger2;
import notification.NotificationCenter;
import notification.NotificationType;

import com.soldatec.android.drm.CasError;

import java.util.Objects;

import org.json.JSONObject;

import app.config.BuildInfo;
import app.event.TelemetryRecordsReportStatusData;

public final class TelemetryCallback extends CasCallback {

    /**
     * Only the first activity is passed on to the base class. The callback keeps no fields.
     */
    public TelemetryCallback(Activity activity, Activity activity2) {
        super(activity, false);
    }

    @Override
    public void onError(Activity activity, CasError error) {
        Logger2.appendAndLogError(new StringBuilder("Error on callCasFunction pushTelemetryRecords: "), error.message, "DataStore");
        // Status 2 marks a server or CAS error, as distinct from a timeout.
        NotificationCenter.post(NotificationType.TelemetryRecordsReportStatus, this, new TelemetryRecordsReportStatusData(2));
    }

    @Override
    public void onSuccess(Activity activity, JSONObject obj) {
        Objects.toString(obj);
        int logLevel = BuildInfo.logLevel;
        // The answer is logged before status 1 is posted.
        Log.i("DataStore", "sendTelemetryRecords answer : " + obj.optJSONArray("answer").toString());
        NotificationCenter.post(NotificationType.TelemetryRecordsReportStatus, this, new TelemetryRecordsReportStatusData(1));
    }

    @Override
    public void onTimeout(Activity activity) {
        Log.d("DataStore", "timeout on callCasFunction pushTelemetryRecords");
        int logLevel = BuildInfo.logLevel;
        Log.w("DataStore", "sendTelemetryRecords timeout");
        // Status 3 lets listeners tell a timeout apart from an error.
        NotificationCenter.post(NotificationType.TelemetryRecordsReportStatus, this, new TelemetryRecordsReportStatusData(3));
    }
}
