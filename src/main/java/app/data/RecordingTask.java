/*
 * Converts a recording task between its public fields and a JSON object. toJson writes every
 * field, formatting the dates as yyyy-MM-dd and the times as HH:mm in GMT. fromJson reads the
 * values back, defaulting the optional ones and requiring the four date and time strings, each
 * with its own exception when missing or too short. Both methods build fresh formatters from the
 * same format constants, which is what keeps the written and parsed forms alike.
 */
package app.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four exception classes are inner rather than static, so an instance is needed to create one,
 * as fromJson does implicitly through this.
 */
public final class RecordingTask extends JsonModel {

    /**
     * Thrown when the start date is missing.
     */
    public final class MissingStartDateException extends Exception {
    }

    /**
     * Thrown when the end date is missing.
     */
    public final class MissingEndDateException extends Exception {
    }

    /**
     * Thrown when the start time is missing.
     */
    public final class MissingStartTimeException extends Exception {
    }

    /**
     * Thrown when the end time is missing.
     */
    public final class MissingEndTimeException extends Exception {
    }

    // JSON parameters
    private static final String KEY_RECORDING_TASK_ID                = "recordingTaskId";
    private static final String KEY_SUBSCRIBER_CODE                  = "subscriberCode";
    private static final String KEY_REGION_ID                        = "regionId";
    /**
     * The key and the field are both sn; toJson and fromJson share this constant, so changing it
     * changes both directions.
     */
    private static final String KEY_SERVER                           = "sn";
    private static final String KEY_NET_ID                           = "netId";
    private static final String KEY_TS_ID                            = "tsId";
    private static final String KEY_SERVICE_ID                       = "serviceId";
    private static final String KEY_MODE                             = "mode";
    private static final String KEY_RECORDING_NAME                   = "recordingName";
    private static final String KEY_START_DATE                       = "startDate";
    private static final String KEY_END_DATE                         = "endDate";
    private static final String KEY_RECORDING_START_TIME             = "recordingStartTime";
    private static final String KEY_RECORDING_END_TIME               = "recordingEndTime";
    private static final String KEY_REPEAT_MODE                      = "repeatMode";
    private static final String KEY_REPEAT_DAYS                      = "repeatDays";
    private static final String KEY_MATCH_TEXT                       = "matchText";
    private static final String KEY_CATCHUP_ID                       = "catchupId";
    private static final String KEY_DELETED                          = "deleted";

    // Date formatting
    private static final String dateFormat       = "yyyy-MM-dd";
    /**
     * 24-hour time without seconds. Parsing a time gives that time on the epoch day in GMT, for
     * example "20:30" becomes 73,800,000 ms since the epoch.
     */
    private static final String timeFormat       = "HH:mm";
    /**
     * All formatters use GMT, so a value written by toJson reads back to the same GMT day or
     * minute whatever the device time zone is.
     */
    private static final String TIME_GMT         = "GMT";

    // Actual data
    public int recordingTaskId;
    public String subscriberCode;
    public int regionId;
    public String sn;
    public int netId;
    public int tsId;
    public int serviceId;
    public int mode;
    public String recordingName;
    public Date startDate;
    public Date endDate;
    public Date recordingStartTime;
    public Date recordingEndTime;
    public int repeatMode;
    public int repeatDays;
    public String matchText;
    public int catchupId;
    public boolean deleted;

    /**
     * Default constructor.
     */
    public RecordingTask() {
    }

    @Override
    public final JSONObject toJson() {
        JSONObject result = new JSONObject();

        // SimpleDateFormat is not thread-safe, so new formatters are built on every call instead
        // of being shared.
        DateFormat fmtDate = new SimpleDateFormat(dateFormat, Locale.getDefault());
        fmtDate.setTimeZone(TimeZone.getTimeZone(TIME_GMT));
        DateFormat fmtTime = new SimpleDateFormat(timeFormat, Locale.getDefault());
        fmtTime.setTimeZone(TimeZone.getTimeZone(TIME_GMT));

        try {
            result.put(KEY_RECORDING_TASK_ID, recordingTaskId);
            // A null subscriberCode, sn, recordingName or matchText leaves its key out, since
            // putting null removes the mapping.
            result.put(KEY_SUBSCRIBER_CODE, subscriberCode);
            result.put(KEY_REGION_ID, regionId);
            result.put(KEY_SERVER, sn);
            result.put(KEY_NET_ID, netId);
            result.put(KEY_TS_ID, tsId);
            result.put(KEY_SERVICE_ID, serviceId);
            result.put(KEY_MODE, mode);
            result.put(KEY_RECORDING_NAME, recordingName);
            // All four Date fields must be set before calling; nothing here checks them for null.
            result.put(KEY_START_DATE, fmtDate.format(startDate));
            result.put(KEY_END_DATE, fmtDate.format(endDate));
            result.put(KEY_RECORDING_START_TIME, fmtTime.format(recordingStartTime));
            result.put(KEY_RECORDING_END_TIME, fmtTime.format(recordingEndTime));
            result.put(KEY_REPEAT_MODE, repeatMode);
            result.put(KEY_REPEAT_DAYS, repeatDays);
            result.put(KEY_MATCH_TEXT, matchText);
            result.put(KEY_CATCHUP_ID, catchupId);
            result.put(KEY_DELETED, deleted);
        } catch (JSONException e) {
            // After a JSONException the object built so far is returned, so callers can get fewer
            // keys instead of an exception.
            e.printStackTrace();
        }

        return result;
    }

    public final void fromJson(JSONObject json) throws ParseException, MissingEndDateException,
            MissingEndTimeException, MissingStartTimeException, MissingStartDateException {
        // optInt gives 0 for a missing key, so these fields never cause an exception.
        recordingTaskId = json.optInt(KEY_RECORDING_TASK_ID);
        subscriberCode = json.optString(KEY_SUBSCRIBER_CODE);
        regionId = json.optInt(KEY_REGION_ID);
        sn = json.optString(KEY_SERVER);
        netId = json.optInt(KEY_NET_ID);
        tsId = json.optInt(KEY_TS_ID);
        serviceId = json.optInt(KEY_SERVICE_ID);
        mode = json.optInt(KEY_MODE);
        recordingName = json.optString(KEY_RECORDING_NAME);

        // Parsing dates, it's always GMT
        DateFormat fmtDate = new SimpleDateFormat(dateFormat, Locale.getDefault());
        fmtDate.setTimeZone(TimeZone.getTimeZone(TIME_GMT));
        String startDateString = json.optString(KEY_START_DATE);
        // Only the first 10 characters, the length of yyyy-MM-dd, are parsed; a missing key or a
        // shorter value throws before parsing, and anything after them, such as a time part, is
        // ignored.
        if (startDateString == null || startDateString.length() < 10) throw new MissingStartDateException();
        // The formatter is lenient by default, so an out-of-range month or day rolls over into a
        // later date instead of failing; text that cannot be parsed throws ParseException.
        Date startDate = fmtDate.parse(startDateString.substring(0, 10));
        if (startDate == null) throw new MissingStartDateException();
        // Fields are assigned as each check passes, so when a later check throws, the earlier
        // fields keep their new values and the fields from repeatMode on keep their old ones.
        this.startDate = startDate;
        String endDateString = json.optString(KEY_END_DATE);
        if (endDateString == null || endDateString.length() < 10) throw new MissingEndDateException();
        Date endDate = fmtDate.parse(endDateString.substring(0, 10));
        if (endDate == null) throw new MissingEndDateException();
        this.endDate = endDate;

        // Parsing times, it's always GMT
        DateFormat fmtTime = new SimpleDateFormat(timeFormat, Locale.getDefault());
        fmtTime.setTimeZone(TimeZone.getTimeZone(TIME_GMT));
        String recordingStartTimeString = json.optString(KEY_RECORDING_START_TIME);
        if (recordingStartTimeString == null || recordingStartTimeString.length() < 5) throw new MissingStartTimeException();
        // Only the first 5 characters are parsed, so "20:30:45" is read as 20:30 and the seconds
        // are dropped.
        Date recordingStartTime = fmtTime.parse(recordingStartTimeString.substring(0, 5));
        if (recordingStartTime == null) throw new MissingStartTimeException();
        this.recordingStartTime = recordingStartTime;
        String recordingEndTimeString = json.optString(KEY_RECORDING_END_TIME);
        if (recordingEndTimeString == null || recordingEndTimeString.length() < 5) throw new MissingEndTimeException();
        Date recordingEndTime = fmtTime.parse(recordingEndTimeString.substring(0, 5));
        if (recordingEndTime == null) throw new MissingEndTimeException();
        this.recordingEndTime = recordingEndTime;

        // Reached only when all four dates and times parsed; these trailing fields are optional
        // and default to 0 or false.
        repeatMode = json.optInt(KEY_REPEAT_MODE);
        repeatDays = json.optInt(KEY_REPEAT_DAYS);
        matchText = json.optString(KEY_MATCH_TEXT);
        catchupId = json.optInt(KEY_CATCHUP_ID);
        deleted = json.optBoolean(KEY_DELETED);
    }
}
