/*
 * Immutable event wrapping one ScheduledRecordEvent. toString concatenates the task's own text,
 * and a null task prints as "null".
 */
package app.event;

import app.data.ScheduledRecordEvent;
import notification.Event;

public final class ScheduleEvent implements Event
{
    public final ScheduledRecordEvent scheduledTask;

    public ScheduleEvent ( ScheduledRecordEvent scheduledTask )
    {
        this.scheduledTask = scheduledTask;
    }

    @Override
    public final String toString()
    {
        return "ScheduledTaskCompletedData{scheduledTask="+ scheduledTask +"}";
    }
}
