package app.event;

import notification.Event;

public final
class ActionRowItemSelectedData
        implements
        Event {

    @Override
    public String toString() {
        return "ActionRowItemSelectedData{}";
    }
}
