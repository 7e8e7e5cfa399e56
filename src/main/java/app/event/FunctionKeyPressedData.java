/*
 * Event with no state; toString always reports keyEvent as null.
 */
package app.event;

import notification.Event;

public final
class FunctionKeyPressedData
        implements
        Event {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FunctionKeyPressedData{");
        // The Object cast selects append(Object), which writes the text null.
        sb.append("keyEvent=").append((Object) null);
        sb.append('}');
        return sb.toString();
    }
}
