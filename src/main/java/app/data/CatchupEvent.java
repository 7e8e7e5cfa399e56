/*
 * Models one catch-up programme of a catch-up group, read from and written to server JSON, and
 * answers the Channel queries the player makes about it. fromJson sets the fields, derives the end
 * time from the start plus the duration, and picks a fallback screenshot URL. toJson writes the
 * same keys back, with the start in the same GMT "yyyy-MM-dd HH:mm" form. Playback URLs come from
 * the DRM library by program id, and EPG details come from the DataStore stream group of the
 * owning channel. saveCatchupPosition records the resume position in the DataStore pending list
 * before queuing a save task.
 */
package app.data;

import android.content.Context;
import android.text.Html;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;

import app.drm.cas.TimedItem;
import app.drm.cas.Utils;
import app.config.BuildInfo;
import app.task.TaskExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class CatchupEvent extends JsonModel implements Channel {

    /**
     * Owning group; its epgStreamId selects the EPG data that findEpgEvent searches.
     */
    public final CatchupGroup channel;
    public String name = "";
    public String description;
    public String extendedDescription = null;
    public String shortDescription = null;
    /**
     * Length in seconds; fromJson adds it to startDate to get endDate.
     */
    public int durationSeconds;
    public int recordDurationSeconds;
    public int programId;
    public int eventId;

    public boolean recording = false;

    public Date startDate;
    public Date endDate;

    public String imageUrl;

    /**
     * Resume position for this programme, created on the first save and reused afterwards.
     */
    public CatchupPosition catchupTask = null;

    public boolean parentalControl = false;
    public int parentalRating;

    public CatchupEvent(CatchupGroup channel) {
        super();
        this.channel = channel;
    }

    @Override
    public final boolean isEncrypted() {
        return false;
    }

    @Override
    public final boolean isLive() {
        return false;
    }

    @Override
    public final boolean isArchived() {
        return false;
    }

    @Override
    public final EpgEvent3 findEpgEvent(Context context, boolean asynchronous) {
        // Asynchronous lookups always give null here; only the synchronous path searches the
        // stream group.
        if (asynchronous) return null;
        ChannelEvents se = DataStore.getInstance().getStreamGroup(context, channel.epgStreamId);
        // Gives null when the group holds no event with this eventId.
        if (se != null) return se.eventsById.get(eventId);
        return null;
    }

    @Override
    public final boolean isParentalControl() {
        return this.parentalControl;
    }

    @Override
    public final boolean isSeekable() {
        return false;
    }

    @Override
    public final Channel<?> getNextEvent() {
        return null;
    }

    @Override
    public final String getUrl() {
        try {
            // Asks the DRM library for the top-level playlist URL of this program id; a
            // DrmException is swallowed and null is returned.
            return SoldatecDrm.getInst().getTopLevelCatchupM3u8Url(programId);
        } catch (DrmException e) {

        }
        return null;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            final Locale l = Locale.getDefault();
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", l);
            // Start times are written in GMT so that fromJson, which also parses in GMT, reads
            // back the same instant.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            o.put("name", name);
            o.put("description", description);
            o.put("extendedDesc", extendedDescription);
            o.put("shortDesc", shortDescription);
            o.put("duration", durationSeconds);
            o.put("recordDuration", recordDurationSeconds);
            o.put("id", programId);
            o.put("eventId", eventId);
            o.put("start", sdf.format(startDate));
            o.put("parentalControl", parentalControl);
            o.put("parentalRating", parentalRating);
            o.put("imageUrl", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public final String getName() {
        return name;
    }

    public final String getFullTimeText(Context c) {
        return Utils.formatDate(c, startDate) + " " + getStartTimeText(c) + " - " + getEndTimeText(c);
    }

    public final String getEndTimeText(Context c) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // A missing end date shows the localized time-error text rather than failing.
        return (endDate != null) ? sdf.format(endDate) : c.getResources().getString(R.string.Catchup_timeError);
    }

    public final String getStartTimeText(Context c) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return (startDate != null) ? sdf.format(startDate) : c.getResources().getString(R.string.Catchup_timeError);
    }

    public final String getTimeRangeText(Context c) {
        return getStartTimeText(c) + " - " + getEndTimeText(c);
    }

    @Override
    public final Calendar getStartCalendar(Context c) {
        Calendar s = null;
        if (startDate != null) {
            s = Calendar.getInstance();
            s.setTime(startDate);
        }
        return s;
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final boolean isSameAs(final TimedItem other) {
        // Identity is the program id alone; other must be a CatchupEvent, or the cast throws
        // ClassCastException.
        final CatchupEvent otherCatchupEvent = (CatchupEvent) other;
        return (this.programId == otherCatchupEvent.programId);
    }

    @Override
    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * Parses one server entry; a missing "name" throws JSONException and an unparseable "start"
     * throws ParseException, and both propagate to the caller.
     */
    public final void fromJson(JSONObject json) throws ParseException, JSONException, InvalidStartException {
        String n = json.getString("name");
        if (n == null) n = "";
        this.name = n;
        // Html.fromHtml turns markup and entities in the name into plain text, so "A &amp; B"
        // becomes "A & B".
        this.name = Html.fromHtml(n, 0).toString();

        this.description = json.optString("description");
        // The null fallback leaves these fields null, not empty, when the key is absent.
        this.extendedDescription = json.optString("extendedDesc", null);
        this.shortDescription = json.optString("shortDesc", null);

        this.durationSeconds = json.optInt("duration", 0);
        this.recordDurationSeconds = json.optInt("recordDuration", 0);
        this.programId = json.optInt("id", -1);
        this.eventId = json.optInt("eventId", -1);

        this.parentalControl = json.optBoolean("parentalControl", false);
        this.parentalRating = json.optInt("parentalRating", -1);

        String stringStartDate = json.optString("start");
        final java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.startDate = df.parse(stringStartDate);
        if (this.startDate == null) throw new InvalidStartException();

        // End is start plus the duration in milliseconds, so a 20:00 start with a duration of 5400
        // gives a 21:30 end.
        this.endDate = new Date(this.startDate.getTime() + this.durationSeconds * 1000);

        imageUrl = json.optString("imageUrl", "");
        // The server may send an empty value or the literal text "null" for no image, and both
        // trigger the fallback.
        if ((imageUrl == null) || "null".equals(imageUrl) || "".equals(imageUrl)) {
            Config c = DataStore.getInstance().clientConfig;
            if (c != null) {
                // fall back to the screenshot on the first server of the configured image server
                CdnServer server = c.cdnServers.get(c.imageCdnGroupId);
                if (server != null && !server.urls.isEmpty())
                    imageUrl = (String) server.urls.get(0) + "/" + programId + "/screenshot.jpg";
            }
        }
    }

    @Override
    public final int getRecordDuration(Context c) {
        return recordDurationSeconds;
    }

    public final class InvalidStartException extends Exception {
    }

    @Override
    public final boolean isRecordingScheduled() {
        // Counts as scheduled when DataStore finds a recording task keyed by this program id.
        return DataStore.getInstance().findRecordingTaskByStream(programId) != null;
    }

    /**
     * Stores the playback position in DataStore's pending local catch-up list, either updating the
     * entry with the same catchup id or appending this one. It then queues SaveLocalCatchupsTask
     * to persist the list in the background.
     */
    public final void saveCatchupPosition(final FragmentActivity activity, final long startTimestamp) {
        if (catchupTask == null) catchupTask = new CatchupPosition(programId);
        catchupTask.positionMs = startTimestamp;
        final DataStore ds = DataStore.getInstance();
        final CatchupPosition task = catchupTask;
        final ArrayList pendingItems = ds.localCatchups;
        boolean alreadyPending = false;
        for (Object item : pendingItems) {
            if (((CatchupPosition) item).catchupId == task.catchupId) {
                ((CatchupPosition) item).positionMs = task.positionMs;
                alreadyPending = true;
                break;
            }
        }
        if (!alreadyPending) pendingItems.add(task);
        DataStore.toJsonArray((JsonModel[]) pendingItems.toArray(new JsonModel[0])).toString();
        int logLevel = BuildInfo.logLevel;
        TaskExecutor.submit(new SaveLocalCatchupsTask(ds, activity));
    }

    @Override
    public final long getId() {
        return programId;
    }

}
