package app.event;

import notification.Event;

public final
class SearchTextChangedData
        implements
        Event {

    @Override
    public String toString() {
        return "SearchTextChangedData{}";
    }
}
