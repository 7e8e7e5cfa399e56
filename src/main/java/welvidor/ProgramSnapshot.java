/*
 * Immutable view of one channel's program at snapshot time. It copies event id, catchup id, title,
 * end time, recorded and scheduled flags and start calendar from an EPG event, or uses sentinel
 * values when no event is given. The playing flag comes from the caller, and isSelected always
 * starts false.
 */
package welvidor;

import java.util.Calendar;

import app.data.ChannelItem;
import app.data.EpgEvent3;

public final class ProgramSnapshot {
    public final String title;
    public final int eventId;
    public final int catchupId;
    public final ChannelItem<?> channel;
    public final boolean recorded;
    public final boolean scheduled;
    public final boolean isLive;
    public final boolean isSelected;
    public final long endMillis;
    public final Calendar startTime;

    public ProgramSnapshot(ChannelItem channelItem, EpgEvent3 epgEvent3, boolean isPlaying) {
        this.channel = channelItem;
        if (epgEvent3 != null) {
            this.eventId = epgEvent3.eventId;
            this.catchupId = epgEvent3.catchupId;
            this.title = epgEvent3.getLanguage().title;
            // End time is kept as epoch milliseconds, not as a Date.
            this.endMillis = epgEvent3.getEnd().getTime();
            this.recorded = epgEvent3.recorded;
            this.scheduled = epgEvent3.scheduled;
            this.startTime = epgEvent3.getStartCalendar();
        } else {
            // With no event, ids and end time are -1, title and start time are null, and both
            // flags are false. Callers can test eventId for -1 to detect an empty slot.
            this.eventId = -1;
            this.catchupId = -1;
            this.title = null;
            this.endMillis = -1;
            this.recorded = false;
            this.scheduled = false;
            this.startTime = null;
        }
        this.isLive = isPlaying;
        this.isSelected = false;
    }
}
