/*
 * Event with no fields; toString always reports manualRefresh=false as constant text.
 */
package app.event;

import notification.Event;

public final
class DvbSearchStartData
        implements
        Event {

    @Override
    public final String toString() {
        return "DvbSearchStartData{" + "manualRefresh=" + false + '}';
    }
}
