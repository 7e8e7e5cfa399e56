/*
 * Event carrying a StreamingApp; toString reads app.name, so a null app makes toString throw
 * NullPointerException.
 */
package app.event;

import app.data.StreamingApp;
import notification.Event;

public final
class StartAppData
        implements
        Event {
    public final StreamingApp app;

    public StartAppData(StreamingApp app) {
        this.app = app;
    }

    public String toString() {
        return "StartAppData{" + "app=" + app.name + '}';
    }
}
