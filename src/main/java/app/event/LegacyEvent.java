/*
 * Deprecated marker event with no fields or methods of its own.
 */
package app.event;

import notification.Event;

@Deprecated
public final
class LegacyEvent
        implements
        Event {
}
