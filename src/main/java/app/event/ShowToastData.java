/*
 * Event with no fields; toString always reports message 'null' and duration 0.
 */
package app.event;

import notification.Event;

public final
class ShowToastData
        implements
        Event {


    @Override
    public String toString() {
        return "ShowToastData{" + "message='" + null + '\'' + ", duration=" + 0 + '}';
    }
}
