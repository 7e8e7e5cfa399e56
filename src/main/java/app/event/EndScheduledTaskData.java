/*
 * Event wrapping a ScheduledRecordEvent fixed at construction; toString embeds that object's own
 * string form, or null when the constructor received null.
 */
package app.event;

import app.data.ScheduledRecordEvent;
import notification.Event;

public final
class EndScheduledTaskData
        implements
        Event {
    public final ScheduledRecordEvent scheduledTask;

    public EndScheduledTaskData(ScheduledRecordEvent scheduledTask) {
        this.scheduledTask = scheduledTask;
    }

    public String toString() {
        return "EndScheduledTaskData{" + "scheduledTask=" + scheduledTask + '}';
    }
}
