/*
 * Event carrying an int status for sending telemetry records, fixed at construction; toString
 * prints the raw int without interpreting it in any way.
 */
package app.event;

import notification.Event;

public final
class TelemetryRecordsReportStatusData
        implements
        Event {
    public final int sendingTelemetryRecordsStatus;

    public TelemetryRecordsReportStatusData(int sendingTelemetryRecordsStatus) {
        this.sendingTelemetryRecordsStatus = sendingTelemetryRecordsStatus;
    }

    @Override
    public String toString() {
        return "TelemetryRecordsReportStatusData{" + "sendingTelemetryRecordsStatus=" + sendingTelemetryRecordsStatus + '}';
    }
}
