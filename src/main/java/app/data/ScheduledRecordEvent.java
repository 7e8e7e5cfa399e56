package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;

import app.config.BuildInfo;
import app.event.EndScheduledTaskData;
import app.event.ScheduleEvent;
import app.event.StartScheduledTaskData;

import java.util.Calendar;

import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to allow to start a recording from an EPG program with a delay.
 */
public final class ScheduledRecordEvent extends JsonModel implements Runnable {

    private static final String LOG_TAG = "ScheduledTasks";

    /**
     * Thrown when the start or end time is not set.
     */
    public final static class EndDateNotSetException extends Exception {
    }

    /**
     * -1 marks an id or type that has not been set.
     */
    public int taskType = -1;
    public int eventId = -1;
    public int streamId = -1;
    /**
     * The calendars are final and reused. fromJson and the constructor only overwrite their time.
     */
    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();
    public long uniqueId = -1;
    public String eventName = "";
    public boolean completed = false;
    public boolean ended = false;
    public Handler handler = null;
    public boolean started = false;

    /**
     * Constructor for the scheduled recording, it is scheduled right away.
     * @param task The streaming link this event refers to.
     * @param channel The channel whose unique id is stored for this event.
     */
    public ScheduledRecordEvent(Context context, EpgEvent3 task, Channel<?> channel, int recordType) {
        // Every field is filled before schedule() runs on the last line, because scheduling reads
        // the calendars.
        startCalendar.setTime(task.getStart());
        endCalendar.setTime(task.getEnd());
        eventId =  task.eventId;
        eventName =  task.getLanguage().title;
        if (eventName == null) {
            eventName = context.getString(R.string.epgEventDetails_noInformation);
        }
        uniqueId =  channel.getUniqueId();
        int debugLevel = BuildInfo.level;
        streamId =  task.channel.channelId;
        taskType = recordType;

        schedule();
    }

    /**
     * Default constructor.
     */
    public ScheduledRecordEvent() {
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            // Times are stored as epoch milliseconds, so no time zone handling is needed on
            // restore.
            object.put("start", startCalendar.getTimeInMillis());
            object.put("end", endCalendar.getTimeInMillis());
            object.put("eventId", eventId);
            object.put("eventName", eventName);
            object.put("uniqueId", uniqueId);
            object.put("streamId", streamId);
            object.put("taskType", taskType);
        } catch (JSONException e) {
            e.toString();
            int debugLevel = BuildInfo.level;
            e.printStackTrace();
        }

        return object;
    }

    public final void fromJson(JSONObject json) throws EndDateNotSetException {
        json.toString();
        int debugLevel = BuildInfo.level;

        // -1 means absent, so a stored value of -1 is rejected like a missing one. Missing start
        // and missing end raise the same exception.
        long start = json.optLong("start", -1);
        if (start != -1) {
            startCalendar.setTimeInMillis(start);
        } else {
            Log.e(LOG_TAG, "ScheduleRecordEvent: EndDateNotSetException");
            throw new EndDateNotSetException();
        }

        long end = json.optLong("end", -1);
        if (end != -1) {
            endCalendar.setTimeInMillis(end);
        } else {
            Log.e(LOG_TAG, "ScheduleRecordEvent: EndDateNotSetException");
            throw new EndDateNotSetException();
        }

        eventId = json.optInt("eventId");
        eventName = json.optString("eventName");
        uniqueId = json.optLong("uniqueId", -1);
        streamId = json.optInt("streamId");
        taskType = json.optInt("taskType", -1);

        // Restoring reschedules the event. If the end has already passed, it is only marked ended
        // and completed, and nothing is posted.
        schedule();
    }

    /**
     * Checks if the end time is still ahead. If it is, it schedules the recording to start
     * a minute before the start time. If it is not, sets it as ended and completed.
     */
    public final void schedule() {
        int debugLevel = BuildInfo.level;

        long durationMillis = endCalendar.getTimeInMillis() - System.currentTimeMillis();

        if (durationMillis < 0) {
            ended = true;
            completed = true;
            return;
        }

        // Fires one minute before the start. For example, a start 10 minutes from now gives 600000
        // - 60000 = 540000 ms.
        long off = (startCalendar.getTimeInMillis() - System.currentTimeMillis()) - 60000L;
        if (off < 0) {
            // This happens when the event start time fall in the past or the next minute already. In this case,
            // just start the recording right away.
            off = 0;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Clearing pending runs first means rescheduling the same instance never leaves two runs
        // queued.
        handler.removeCallbacks(this);
        handler.postDelayed(this, off);
    }

    @Override
    public final void run() {
        int debugLevel = BuildInfo.level;

        // Only type 1 gets a second run, at the end time. That run posts EndScheduledTask and
        // completes the event.
        if (started) {
            completed = true;
            NotificationCenter.post(NotificationType.EndScheduledTask, this, new EndScheduledTaskData(this));
        } else {
            started = true;
            // Only task type 1 runs again at the end time
            if (taskType != 1) {
                completed = true;
            } else {
                long durationMillis = endCalendar.getTimeInMillis() - System.currentTimeMillis();
                // run relies on schedule() having created the handler. If the end has already
                // passed, the negative delay makes the second run happen at once.
                handler.removeCallbacks(this);
                handler.postDelayed(this, durationMillis);
            }

            NotificationCenter.post(NotificationType.StartScheduledTask, this, new StartScheduledTaskData(this));
        }

        // Other types complete on their first run, right after StartScheduledTask is posted.
        if (completed) {
            NotificationCenter.post(NotificationType.ScheduledTaskCompleted, this, new ScheduleEvent(this));
        }
    }
}
