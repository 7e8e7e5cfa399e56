/*
 * EPG event parsed from either of two JSON shapes and used as a TimedItem with display helpers.
 * fromJson picks the shape by the presence of "eventId": that shape carries a flat "title", while
 * the other carries "event_id" and takes the title from the first entry of "languages". Both
 * shapes parse start and end in GMT and derive the duration in minutes. Both mark the event
 * recorded if the JSON says so or if DataStore holds a recording task for its catchup id. Hashing
 * uses a subset of the fields compared by equals, so the two agree.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Objects;

import app.drm.cas.TimedItem;
import app.drm.cas.Utils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpgEvent2 implements TimedItem {

    public final int eventId;
    public final String title;
    public final int serviceId;
    public final Date startDate;
    public final Date endDate;
    /**
     * Catch-up id, or -1 when the JSON has none.
     */
    public final int catchupId;
    public final int durationMinutes;
    public final boolean parentalControl;
    public final int parentalRating;
    public final int tsId;
    public final int orgNetId;
    public final boolean recorded;
    public final String imageUrl;
    public long catchupEndMillis;
    public int epgStreamId;

    public EpgEvent2(final String title,
                     final int epgStreamId,
                     final int serviceId,
                     final int eventId,
                     final Date startDate,
                     final Date endDate,
                     final int durationMinutes,
                     final int catchupId,
                     final boolean parentalControl,
                     final int parentalRating,
                     final int orgNetId,
                     final int tsId,
                     final boolean recorded,
                     final String imageUrl
    ) {
        this.eventId = eventId;
        this.title = title;
        this.epgStreamId = epgStreamId;
        this.serviceId = serviceId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.durationMinutes = durationMinutes;
        this.catchupId = catchupId;
        this.parentalControl = parentalControl;
        this.parentalRating = parentalRating;
        this.orgNetId = orgNetId;
        this.tsId = tsId;
        this.recorded = recorded;
        this.imageUrl = imageUrl;
        // startDate must be non-null. The value is start plus duration plus 12 hours, so a 10:00
        // start lasting 90 minutes gives 11:30 plus 12 hours, which is 23:30.
        this.catchupEndMillis = startDate.getTime() + this.durationMinutes * 60 * 1000 + 12 * 60 * 60 * 1000;
    }

    public static EpgEvent2 fromJson(JSONObject json) throws ParseException, JSONException, MissingEndException, MissingStartException {
        // A null object gives null rather than an exception.
        if (json == null) return null;
        if (json.has("eventId")) {
            final int eventId = json.optInt("eventId");
            final java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
            df.setTimeZone(TimeZone.getTimeZone("GMT"));

            final String stringStartDate = json.optString("start");
            if (stringStartDate == null || stringStartDate.isEmpty()) throw new MissingStartException();

            // Only the first 16 characters, the "yyyy-MM-dd HH:mm" part, are parsed, which drops
            // any seconds; a shorter string throws StringIndexOutOfBoundsException.
            final Date start = df.parse(stringStartDate.substring(0, 16));
            if (start == null) throw new MissingStartException();

            final String stringEndDate = json.optString("end");
            // optString returns an empty string, not null, for a missing key, so a missing end
            // reaches parse and fails there with ParseException.
            if (stringEndDate == null) {
                Log.e("EpgEventDetails", "EndDateNotSetException: end is null");
                throw new MissingEndException();
            }
            // The end is parsed untrimmed; parse reads only as far as the pattern needs and
            // ignores trailing text such as seconds.
            final Date end = df.parse(stringEndDate);
            if (end == null) {
                Log.e("EpgEventDetails", "EndDateNotSetException");
                throw new MissingEndException();
            }

            // The millisecond difference is cast to int before dividing: 10:00 to 11:30 gives
            // 5,400,000 ms, then 5400 s, then 90 minutes.
            final int durationMinutes = (int) (end.getTime() - start.getTime()) / 1000 / 60;

            final int catchupId = json.optInt("catchupId", -1);

            final boolean parentalControl = json.optBoolean("parentalControl", false);
            final int parentalRating = json.optInt("parentalRating", -1);
            final int orgNetId = json.optInt("orgNetId", -1);
            final int tsId = json.optInt("tsId", -1);

            final int epgStreamId = json.optInt("epgStreamId", -1);
            final int serviceId = json.optInt("serviceId", -1);

            boolean recorded = json.optBoolean("recorded", false);
            String imageUrl = json.optString("imageUrl");
            // An empty value or the literal text "null" both mean no image and become null.
            if (imageUrl.equals("null") || imageUrl.equals("")) imageUrl = null;
            final String title = json.optString("title", "");

            // A recording task found for the catch-up id forces recorded to true even when the
            // JSON said false.
            if (catchupId != -1 && DataStore.getInstance().findRecordingTaskByStream(catchupId) != null) {
                recorded = true;
            }

            return new EpgEvent2(title, epgStreamId, serviceId, eventId, start, end, durationMinutes,
                    catchupId, parentalControl, parentalRating, orgNetId, tsId, recorded, imageUrl);
        } else {
            // Second shape: the id sits under "event_id", and the rest is parsed the same way
            // apart from the title.
            final int eventId = json.optInt("event_id");
            final java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
            df.setTimeZone(TimeZone.getTimeZone("GMT"));

            final String stringStartDate = json.optString("start");
            if (stringStartDate == null || stringStartDate.isEmpty()) throw new MissingStartException();

            final Date start = df.parse(stringStartDate.substring(0, 16));
            if (start == null) throw new MissingStartException();

            final String stringEndDate = json.optString("end");
            if (stringEndDate == null) {
                Log.e("EpgEventDetails", "EndDateNotSetException: end is null");
                throw new MissingEndException();
            }
            final Date end = df.parse(stringEndDate);
            if (end == null) {
                Log.e("EpgEventDetails", "EndDateNotSetException");
                throw new MissingEndException();
            }

            final int durationMinutes = (int) (end.getTime() - start.getTime()) / 1000 / 60;

            final int catchupId = json.optInt("catchupId", -1);

            final boolean parentalControl = json.optBoolean("parentalControl", false);
            final int parentalRating = json.optInt("parentalRating", -1);
            final int orgNetId = json.optInt("orgNetId", -1);
            final int tsId = json.optInt("tsId", -1);

            final int epgStreamId = json.optInt("epgStreamId", -1);
            final int serviceId = json.optInt("serviceId", -1);

            boolean recorded = json.optBoolean("recorded", false);
            String imageUrl = json.optString("imageUrl");
            if (imageUrl.equals("null") || imageUrl.equals("")) imageUrl = null;
            String title = "";
            final JSONArray titles = json.optJSONArray("languages");
            // The title comes from the first language entry only; with no entries it stays empty.
            if (titles != null && titles.length() > 0) {
                final JSONObject titleObject = titles.getJSONObject(0);
                title = titleObject.optString("title");
            }

            if (catchupId != -1 && DataStore.getInstance().findRecordingTaskByStream(catchupId) != null) {
                recorded = true;
            }

            return new EpgEvent2(title, epgStreamId, serviceId, eventId, start, end, durationMinutes,
                    catchupId, parentalControl, parentalRating, orgNetId, tsId, recorded, imageUrl);
        }
    }

    @Override
    public final long getId() {
        return eventId;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final EpgEvent2 other = (EpgEvent2) obj;

        // Objects.equal is null-safe, and the int and boolean fields are boxed and compared by
        // value. End date, parental fields, network ids and image URL take no part in the
        // comparison.
        if (!Objects.equal(this.eventId, other.eventId) ||
                !Objects.equal(this.title, other.title) ||
                !Objects.equal(this.serviceId, other.serviceId) ||
                !Objects.equal(this.epgStreamId, other.epgStreamId) ||
                !Objects.equal(this.startDate, other.startDate) ||
                !Objects.equal(this.durationMinutes, other.durationMinutes) ||
                !Objects.equal(this.catchupId, other.catchupId) ||
                !Objects.equal(this.recorded, other.recorded))
            return false;

        return true;
    }

    public final String getDisplayText(Context c) {
        return Utils.formatDate(c, startDate) + " " + this.getTimeRange();
    }

    public final String getTimeRange() {
        final StringBuilder sb = new StringBuilder();
        final String startTime;
        // A missing date leaves its side empty, so a null end gives "10:00 - ".
        if (startDate == null) {
            startTime = "";
        } else {
            Calendar startDateCalendar = Calendar.getInstance();
            startDateCalendar.setTime(this.startDate);
            startTime = Utils.formatTime(startDateCalendar);
        }
        sb.append(startTime).append(" - ");
        final String endTime;
        if (endDate == null) {
            endTime = "";
        } else {
            Calendar endDateCalendar = Calendar.getInstance();
            endDateCalendar.setTime(this.endDate);
            endTime = Utils.formatTime(endDateCalendar);
        }
        sb.append(endTime);
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Only fields that equals also compares are hashed, so equal events always hash alike.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.eventId), this.title, Integer.valueOf(this.epgStreamId)});
    }

    @Override
    public final boolean isSameAs(final TimedItem other) {
        // other must be an EpgEvent2, or the cast throws ClassCastException.
        return equals((EpgEvent2) other);
    }

    @Override
    public final String toString() {
        return "epgEvent " + eventId + ": " + title;
    }

    public static final class MissingStartException extends Exception {
    }

    public static final class MissingEndException extends Exception {
    }
}
