package app.event;

import notification.Event;

public final
class SendActionToVideoViewData
        implements
        Event {

    @Override
    public String toString() {
        return "SendActionToVideoViewData{}";
    }
}
