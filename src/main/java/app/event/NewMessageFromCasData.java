/*
 * Event carrying a message string fixed at construction; toString prints it unquoted, or null when
 * none was given.
 */
package app.event;

import notification.Event;

public final
class NewMessageFromCasData
        implements
        Event {
    public final String message;

    public NewMessageFromCasData(String message) {
        this.message = message;
    }

    public String toString() {
        return "NewMessageFromCasData{" + "message=" + message + '}';
    }
}
