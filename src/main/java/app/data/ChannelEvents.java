/*
 * Holds the EPG events of one channel sorted by start time, with an id index, the index of the
 * first event of each day and a cursor to the current programme. The JSON constructor parses each
 * entry, flags events that DataStore holds scheduled recording tasks for, and inserts them in
 * start order. It then builds the id index and the day starts from the sorted list.
 * getEventAtOffset moves the cursor forward past finished events and returns the event a given
 * number of places after it; both steps synchronize on the list.
 */
package app.data;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelEvents {

    public final SparseArray<EpgEvent3> eventsById = new SparseArray<>();
    public final ArrayList<EpgEvent3> events = new ArrayList<>();
    /**
     * Position in events of the first event of each calendar day, taken in the default time zone.
     */
    public final ArrayList<Integer> dayStartIndices = new ArrayList<>();
    public final int channelId;
    /**
     * Index of the first event not yet over; it only moves forward.
     */
    public int currentIndex;

    public ChannelEvents(final int channelId) {
        super();
        this.channelId = channelId;
    }

    public final EpgEvent3 getEventById(int eventId) {
        // indexOfKey is negative when the id is absent, so unknown ids give null.
        int i = eventsById.indexOfKey(eventId);
        if (i < 0) return null;
        return eventsById.valueAt(i);
    }

    public final EpgEvent3 getRecordingTask(int eventId) {
        return getEventById(eventId);
    }

    public ChannelEvents(final int channelId, JSONArray epgData) {
        super();
        this.channelId = channelId;
        synchronized (events) {
            events.clear();
            if (epgData != null) {
                final DataStore ds = DataStore.getInstance();
                // event id -> recording task type of the tasks scheduled on this channel
                final HashMap<Integer, Integer> scheduledEvents = new HashMap<>();
                for (ScheduledRecordEvent scheduledEvent : ds.scheduledTasks) {
                    if (scheduledEvent.streamId == channelId) {
                        scheduledEvents.put(scheduledEvent.eventId, scheduledEvent.taskType);
                    }
                }
                for (int j = 0; j < epgData.length(); j++) {
                    final EpgEvent3 e = new EpgEvent3(this);
                    try {
                        final JSONObject epgEventJSON = epgData.getJSONObject(j);
                        e.parseJson(epgEventJSON);

                        final Integer taskType = scheduledEvents.get(e.eventId);
                        if (taskType != null) {
                            // Task type 2 marks the event as scheduled; any other type marks it as
                            // recorded.
                            if (taskType.equals(2)) {
                                e.scheduled = true;
                            } else {
                                e.recorded = true;
                            }
                        }
                        boolean found = false;
                        // Insertion sort from the end: the event goes after the last event that
                        // starts strictly earlier. With 10:00 and 11:00 already held, a 10:30
                        // event lands at index 1, and an event with the same start as an existing
                        // one goes before it.
                        for (int i = events.size() - 1; i >= 0; i--) {
                            EpgEvent3 least = events.get(i);

                            if (least != null) {
                                found = least.getStart().before(e.getStart());
                                if (found) {
                                    events.add(i + 1, e);
                                    break;
                                }
                            }
                        }
                        // No earlier event was found, so this one starts the list.
                        if (!found) {
                            events.add(0, e);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            final Calendar eventCalendar = Calendar.getInstance();
            int lastDayOfYear = -1;
            for (int i = 0; i < events.size(); i++) {
                EpgEvent3 e = events.get(i);
                if (e != null) {
                    eventsById.put(e.eventId, e);

                    eventCalendar.setTime(e.getStart());
                    final int eventDayOfYear = eventCalendar.get(Calendar.DAY_OF_YEAR);
                    // A change of day of year opens a new day, so a list spanning two days yields
                    // two indices, such as 0 and 5.
                    if (eventDayOfYear != lastDayOfYear) {
                        dayStartIndices.add(i);
                        lastDayOfYear = eventDayOfYear;
                    }
                }
            }
        }
    }

    public final EpgEvent3 getEventAtOffset(final int offset) {
        if (events.size() == 0) {
            return null;
        } else {
            final Date now = new Date();
            synchronized (events) {
                // Stops at the first event that has not started yet or is running now; events
                // already ended are passed over for good.
                while (this.currentIndex < events.size()) {
                    final EpgEvent3 e = events.get(this.currentIndex);
                    if (e != null && (e.getStart().after(now) || (!e.getEnd().before(now) && e.getStart().before(now)))) {
                        break;
                    }
                    this.currentIndex++;
                }
            }

            final Date nowAfter = new Date();
            synchronized (events) {
                int size = events.size();
                // Offsets past the end give null, and offset 1 gives the programme after the
                // current one.
                if (size > (this.currentIndex + offset)) {
                    final EpgEvent3 event = events.get(this.currentIndex + offset);
                    // For offset 0 the time is read again, so a current event that has ended since
                    // the scan gives null.
                    if (event == null || offset != 0 || event.getEnd().getTime() >= nowAfter.getTime()) {
                        return event;
                    }
                }

                return null;
            }
        }
    }
}
