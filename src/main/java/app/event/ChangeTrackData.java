package app.event;

import notification.Event;

public final
class ChangeTrackData
        implements
        Event {

    public final String track;

    public ChangeTrackData(String track) {
        this.track = track;
    }

    @Override
    public String toString() {
        return "ChangeTrackData{track='" + track + "'}";
    }
}
