/*
 * Event wrapping a ScheduledRecordEvent fixed at construction; toString embeds that object's own
 * string form, or null when the constructor received null.
 */
package app.event;

import app.data.ScheduledRecordEvent;
import notification.Event;

public final
class StartScheduledTaskData
        implements
        Event {
    public final ScheduledRecordEvent scheduledTask;

    public StartScheduledTaskData(ScheduledRecordEvent scheduledTask) {
        this.scheduledTask = scheduledTask;
    }

    public String toString() {
        return "StartScheduledTaskData{" + "scheduledTask=" + scheduledTask + '}';
    }
}
