/*
 * Event carrying a long uniqueId fixed at construction; toString renders it as
 * FocusServiceChannelData{uniqueId=N}.
 */
package app.event;

import notification.Event;

public final
class FocusServiceChannelData
        implements
        Event {
    public final long uniqueId;

    public FocusServiceChannelData(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String toString() {
        return "FocusServiceChannelData{" + "uniqueId=" + uniqueId + '}';
    }
}
