/*
 * Event carrying one boolean, the timeshiftEnabled flag, fixed at construction; toString renders
 * it as TimeshiftEnabledModifiedData{timeshiftEnabled=true} or false.
 */
package app.event;

import notification.Event;

public final
class TimeshiftEnabledModifiedData
        implements
        Event {
    public final boolean timeshiftEnabled;

    public TimeshiftEnabledModifiedData(boolean timeshiftEnabled) {
        this.timeshiftEnabled = timeshiftEnabled;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TimeshiftEnabledModifiedData{");
        sb.append("timeshiftEnabled=").append(timeshiftEnabled);
        sb.append('}');
        return sb.toString();
    }
}
