/*
 * Event with no state; toString always reports keyevent as null, because the class stores no key
 * event.
 */
package app.event;

import notification.Event;

public final
class MediaKeyPressedData
        implements
        Event {

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("MediaKeyPressedData{");
        sb.append("keyevent=").append((Object) null);
        sb.append('}');
        return sb.toString();
    }
}
