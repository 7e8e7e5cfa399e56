/*
 * Handles a telemetry send-status event by pruning sent record files and rescheduling work on the
 * shared flushHandler of the TelemetryReporter it was built with. The first handled status drops
 * the head record file and, while files remain, queues retryRunnable 30 seconds out. The other two
 * handled statuses queue flushRunnable one hour out. Each reschedule first clears flushHandler's
 * pending posts with a null token, so only the newly posted task stays queued.
 */
package app.cells;

import app.config.BuildInfo;
import app.event.TelemetryRecordsReportStatusData;
import notification.Event;
import notification.TypedNotificationListener;

import util.CompareUtils;

import java.io.File;
import java.util.ArrayList;

public final class CacheCleanupListener implements TypedNotificationListener {

    public final TelemetryReporter owner;

    public CacheCleanupListener(TelemetryReporter owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onTypedData(Event event) {
        // Any event that is not TelemetryRecordsReportStatusData throws ClassCastException at this
        // cast.
        TelemetryRecordsReportStatusData status = (TelemetryRecordsReportStatusData) event;
        TelemetryReporter tr = owner;
        
        switch (CompareUtils.ordinal(status.sendingTelemetryRecordsStatus)) {
            case 0:
                // Drops the oldest record file and schedules the next send while records remain.
                ArrayList recordFiles = tr.recordFiles;
                if (recordFiles != null) {
                    File rec = (File) recordFiles.get(0);
                    rec.getName();
                    if (rec.delete()) {
                        int buildFlag = BuildInfo.buildFlags;
                    } else {
                        int buildFlag = BuildInfo.buildFlags;
                    }
                    // The head entry is removed whether or not the delete succeeded, so the next
                    // pass moves on to the following file.
                    tr.recordFiles.remove(0);
                    if (tr.recordFiles.size() > 0) {
                        tr.recordFiles.size();
                        TelemetryReporter.flushHandler.removeCallbacksAndMessages(null);
                        TelemetryReporter.flushHandler.postDelayed(tr.retryRunnable, 30000L);
                    }
                }
                break;
            case 1:
                TelemetryReporter.flushHandler.removeCallbacksAndMessages(null);
                TelemetryReporter.flushHandler.postDelayed(tr.flushRunnable, 3600000L);
                break;
            case 2:
                TelemetryReporter.flushHandler.removeCallbacksAndMessages(null);
                TelemetryReporter.flushHandler.postDelayed(tr.flushRunnable, 3600000L);
                break;
        }
    }
}
