package welvidor;

import java.util.Calendar;

import app.data.ChannelItem;
import app.data.EpgEvent3;

public final class ProgramSnapshot {
    public final String title;
    public final int position;
    public final int duration;
    public final ChannelItem<?> channel;
    public final boolean hasReminder;
    public final boolean isFavorite;
    public final boolean isLive;
    public final boolean isSelected;
    public final long startMillis;
    public final Calendar startTime;

    public ProgramSnapshot(ChannelItem channelItem, EpgEvent3 epgEvent3, boolean isPlaying) {
        this.channel = channelItem;
        if (epgEvent3 != null) {
            this.position = epgEvent3.eventId;
            this.duration = epgEvent3.catchupId;
            this.title = epgEvent3.getLanguage().title;
            this.startMillis = epgEvent3.getEnd().getTime();
            this.hasReminder = epgEvent3.recorded;
            this.isFavorite = epgEvent3.scheduled;
            this.startTime = epgEvent3.getStartCalendar();
        } else {
            this.position = -1;
            this.duration = -1;
            this.title = null;
            this.startMillis = -1;
            this.hasReminder = false;
            this.isFavorite = false;
            this.startTime = null;
        }
        this.isLive = isPlaying;
        this.isSelected = false;
    }
}
