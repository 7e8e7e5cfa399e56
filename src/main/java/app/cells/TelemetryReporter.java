/*
 * Collects usage records as JSON lines in integer-named files under the app-private
 * TelemetryRecords directory, and every two hours hands one of them to DataStore for sending. A
 * service or stream session is held as a start/end pair in startRecord and endRecord. Five minutes
 * after it begins, a start runnable saves both records to shared preferences and then refreshes
 * the end record every ten minutes, so recoverUnfinishedReport can rebuild a session whose end was
 * never written. When the next session starts, cancelScheduled decides whether the previous one
 * was long enough to log and passes it to endReport, which adds a duration and writes both
 * records. All three handlers post to the main looper, so the runnables run one at a time on the
 * main thread; start must run first because file and preference access goes through its activity.
 */
package app.cells;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;

import app.data.Channel2;
import app.data.DataStore;
import app.data.DialogCallback;
import app.data.DvbChannel;
import app.dispatch.MultiTaskRunnable;
import app.event.TelemetryRecordsReportStatusData;
import app.settings.ClientConfigSettings;

import notification.ViewCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import comparators.FileNameComparator;
import comparators.LastModifiedComparator;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;

public final class TelemetryReporter implements ListenerOwner {
    public static volatile TelemetryReporter instance;

    /**
     * flushHandler drives the upload cycle, reportHandler holds the delayed session start and
     * updateHandler the ten-minute refreshes; cancelScheduled tells a session's phase by which of
     * the last two has pending work, so they must not share a handler.
     */
    public static final Handler flushHandler = new Handler(Looper.getMainLooper());
    public static final Handler reportHandler = new Handler(Looper.getMainLooper());
    public static final Handler updateHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so it is shared by every instance; start sets it once, and logRecord,
     * startServiceReport and the final write in endReport check it.
     */
    public static boolean started = false;

    public Activity activity = null;
    public final ViewCache listeners = new ViewCache(15);
    /**
     * The open record file and the number of lines written to it; writeRecord rotates once the
     * count passes 99, so a file holds at most 100 records.
     */
    public FileOutputStream recordStream = null;
    public int recordCount = 0;
    public DialogCallback currentRecord = null;
    public final MultiTaskRunnable statusCallback = new MultiTaskRunnable(this, 3);

    /**
     * The current session pair, replaced together by startServiceReport or startStreamReport and
     * read by the report runnables and endReport.
     */
    public DialogCallback startRecord = null;
    public DialogCallback endRecord = null;
    public ArrayList<File> recordFiles = null;

    public final Runnable flushRunnable = new Runnable() {
        @Override
        public final void run() {
            // Rescheduling first keeps the two-hour (7200000 ms) cycle alive when this pass finds
            // no files; a failed send below swaps it for a 30-second retry.
            TelemetryReporter.flushHandler.postDelayed(TelemetryReporter.this.flushRunnable, 7200000);
            File dir = TelemetryReporter.this.activity.getDir("TelemetryRecords",
                    Context.MODE_PRIVATE);
            // The listing is taken before the rotation below, so the new empty file opened by
            // writeRecord is neither deleted nor sent in this pass.
            File[] files = dir.listFiles();
            if(files == null || files.length == 0) {
            } else {
                Arrays.sort(files, new LastModifiedComparator(1));
                // Closing the current stream first means none of the listed files is still being
                // appended to while it is pruned or sent.
                TelemetryReporter.this.writeRecord("createNewTelemetryRecordFile");
                TelemetryReporter.this.recordFiles = new ArrayList<>();
                TelemetryReporter.this.recordFiles.addAll(Arrays.asList(files));
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, -3);
                long limitDate = cal.getTimeInMillis();
                // Drop empty record files and those older than three months
                int i = TelemetryReporter.this.recordFiles.size();
                // Walks from the end so remove(i) only shifts entries already checked; with four
                // files and index 2 dropped, indexes 1 and 0 are still visited.
                while(i > 0) {
                    String absolutePath =
                            ((File) TelemetryReporter.this.recordFiles.get(--i)).getAbsolutePath();
                    File f = new File(absolutePath);
                    // File.length returns 0 for a file that no longer exists, so such an entry is
                    // dropped as well.
                    if(f.length() != 0 && f.lastModified() >= limitDate) {
                        continue;
                    }
                    ((File) TelemetryReporter.this.recordFiles.get(i)).delete();
                    TelemetryReporter.this.recordFiles.remove(i);
                }
                if(TelemetryReporter.this.recordFiles.size() <= 0) {
                } else {
                    try {
                        if(!DataStore.getInstance().sendTelemetryRecords(
                                TelemetryReporter.this.activity,
                                TelemetryReporter.this.recordFiles.get(0).getAbsolutePath())) {
                            Log.e("TelemetryRecords", "Error calling sendTelemetryRecords");
                            // Clearing every callback on flushHandler also removes the two-hour
                            // run posted above, leaving the 30-second (30000 ms) retry as the only
                            // pending flush.
                            TelemetryReporter.flushHandler.removeCallbacksAndMessages(null);
                            TelemetryReporter.flushHandler
                                    .postDelayed(TelemetryReporter.this.flushRunnable, 30000);
                        }
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    };

    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Books the next two-hour cycle like flushRunnable but skips listing and pruning,
            // resending recordFiles.get(0); recordFiles must already hold at least one file.
            TelemetryReporter.flushHandler.postDelayed(TelemetryReporter.this.flushRunnable,
                    7200000);
            try {
                if(!DataStore.getInstance().sendTelemetryRecords(TelemetryReporter.this.activity,
                        TelemetryReporter.this.recordFiles.get(0).getAbsolutePath())) {
                    Log.e("TelemetryRecords", "Error calling sendTelemetryRecords");
                    TelemetryReporter.flushHandler.removeCallbacksAndMessages(null);
                    TelemetryReporter.flushHandler
                            .postDelayed(TelemetryReporter.this.flushRunnable, 30000);
                }
            } catch(IOException ex) {
                ex.printStackTrace();
            }
        }
    };

    public static synchronized TelemetryReporter getInstance() {
        if(instance == null) {
            instance = new TelemetryReporter();
        }
        return instance;
    }

    public TelemetryReporter() {
        // Registers this object as owner of a typed listener for TelemetryRecordsReportStatus
        // events, handled by a CacheCleanupListener bound to this reporter.
        NotificationCenter
                .addTypedListener(NotificationType.TelemetryRecordsReportStatus,
                        TelemetryRecordsReportStatusData.class, this,
                        new CacheCleanupListener(this), false);
    }

    /**
     * A null end time, returned when exact dates are disabled, makes endReport skip the duration
     * calculation.
     */
    public static Date getReportEndDate() {
        if(!ClientConfigSettings.getInstance().telemetryRecordsStoreDateExact) {
            return null;
        }
        Calendar currentDate = Calendar.getInstance();
        return currentDate.getTime();
    }

    /**
     * Gives 00:00:00 on the first day of the current month, e.g. on the 17th it still returns the
     * 1st; null when exact dates are disabled.
     */
    public static Date getReportStartDate() {
        if(!ClientConfigSettings.getInstance().telemetryRecordsStoreDateExact) {
            return null;
        }
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.DATE, 1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        return startDate.getTime();
    }

    public final FileOutputStream openNewRecordFile() {
        String filename;
        FileOutputStream out;
        File dir = this.activity.getDir("TelemetryRecords", Context.MODE_PRIVATE);
        File[] files = dir.listFiles();
        // A null listing (not a directory or an I/O error) yields no stream, and writeRecord then
        // drops the record.
        if(files == null) {
            return null;
        }
        // The new name is one above the name of the file the sort places last, or 1 in an empty
        // directory; a last name of 7 gives 8. Any non-numeric name here makes parseInt throw
        // NumberFormatException.
        int lastFileIndex = 1;
        if(files.length != 0) {
            Arrays.sort(files, new FileNameComparator(1));
            lastFileIndex += Integer.parseInt(files[files.length - 1].getName());
        }
        try {
            String fullPath = dir.getPath() + "/" + lastFileIndex;
            out = new FileOutputStream(fullPath);
        } catch(FileNotFoundException e) {
            Log.e("TelemetryRecords", "Error FileNotFoundException");
            e.printStackTrace();
            out = null;
        }
        return out;
    }

    /**
     * The activity is stored before the enabled check; once started is true, repeat calls only
     * replace the activity.
     */
    public final synchronized void start(MainActivity activity) {
        this.activity = activity;
        if(!ClientConfigSettings.getInstance().telemetryRecordsEnabled) {
            return;
        }
        if(started) {
        } else {
            recoverUnfinishedReport();
            flushHandler.postDelayed(flushRunnable, 25000);
            started = true;
        }
    }

    /**
     * The sentinel createNewTelemetryRecordFile is never written; it just closes the current file
     * and opens the next. Other strings become one line ending in byte 10, encoded with getBytes'
     * default charset. If no stream can be opened the record is dropped and recordStream stays
     * null, so the next call tries again.
     */
    public final synchronized void writeRecord(String record) {
        if("createNewTelemetryRecordFile".equals(record)) {
            if(this.recordStream != null) {
                try {
                    this.recordStream.close();
                } catch(IOException ignored) {
                }
            }
            this.recordStream = openNewRecordFile();
            this.recordCount = 0;
        } else {
            if(this.recordStream == null) {
                this.recordStream = openNewRecordFile();
                this.recordCount = 0;
                if(this.recordStream == null) {
                    return;
                }
            } else if(this.recordCount > 99) {
                try {
                    this.recordStream.close();
                } catch(IOException ignored) {
                }
                this.recordStream = openNewRecordFile();
                this.recordCount = 0;
                if(this.recordStream == null) {
                    return;
                }
            }
            try {
                this.recordStream.write(record.getBytes());
                this.recordStream.write(10);
                // The count rises only when both writes succeed; a failed write is ignored and not
                // counted.
                ++this.recordCount;
            } catch(Exception ignored) {
            }
        }
    }

    // Writes out a report that was still pending when the app was last stopped
    public final void recoverUnfinishedReport() {
        SharedPreferences actionPreferences =
                this.activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        int lastAction;
        if(actionPreferences == null) {
            Log.e("DataStore", "Shared preferences are null. Can't load services");
            lastAction = -1;
        } else {
            lastAction = actionPreferences.getInt("lastTelemetryRecordsAction", 0);
        }
        // Non-zero codes (1, 2 or 3) are saved by the report start runnables; 0 means nothing
        // pending and -1 stands for missing preferences, so both skip recovery.
        if(lastAction != 0 && lastAction != -1) {
            SharedPreferences startPreferences =
                    this.activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            String startReportStr;
            if(startPreferences == null) {
                Log.e("DataStore", "Shared preferences are null. Can't load services");
                startReportStr = null;
            } else {
                startReportStr = startPreferences.getString("lastStartTelemetryRecordsReport", "");
            }
            SharedPreferences endPreferences =
                    this.activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            String endReportStr;
            if(endPreferences == null) {
                Log.e("DataStore", "Shared preferences are null. Can't load services");
                endReportStr = null;
            } else {
                endReportStr = endPreferences.getString("lastEndTelemetryRecordsReport", "");
            }
            DialogCallback startLastRecord;
            DialogCallback endLastRecord;
            try {
                JSONObject startJson = new JSONObject(startReportStr);
                startLastRecord = new DialogCallback();
                startLastRecord.fromJson(startJson);

                JSONObject endJson = new JSONObject(endReportStr);
                endLastRecord = new DialogCallback();
                endLastRecord.fromJson(endJson);
                // Duration is whole seconds and only counted above one second, e.g. 330500 ms
                // gives 330 while 900 ms gives 0.
                long duration = endLastRecord.time.getTime() - startLastRecord.time.getTime();
                if(duration > 1000) {
                    duration /= 1000L;
                } else {
                    duration = 0;
                }
                JSONObject endp = new JSONObject(endLastRecord.data);
                endp.put("duration", duration);
                endLastRecord.data = endp.toString();
            } catch(JSONException ex) {
                // An unparsable stored report ends recovery without clearing the saved state, so
                // the same attempt repeats on the next start.
                return;
            }
            // The start record is written exactly as stored, the end record re-serialised to carry
            // the duration; resetting the action to 0 afterwards keeps the session from being
            // written twice.
            writeRecord(startReportStr);
            writeRecord(endLastRecord.toJson().toString());
            DataStore.getInstance().saveTelemetryAction(this.activity, 0);
            DataStore.getInstance().saveTelemetryStartReport(this.activity, null);
            DataStore.getInstance().saveTelemetryEndReport(this.activity, null);
        }
    }

    /**
     * A pending post on reportHandler means the five-minute start has not fired, so the session is
     * discarded with no record; otherwise a pending refresh on updateHandler means it was saved,
     * so it is ended and written. Posted runnables carry what 0, which hasMessages(0) matches.
     */
    public final void cancelScheduled() {
        if(reportHandler.hasMessages(0)) {
            reportHandler.removeCallbacksAndMessages(null);
            updateHandler.removeCallbacksAndMessages(null);
        } else if(updateHandler.hasMessages(0)) {
            updateHandler.removeCallbacksAndMessages(null);
            endReport();
        }
    }

    public final void logRecord(DialogCallback record) {
        if(!started) {
            return;
        }
        writeRecord(record.toJson().toString());
    }

    /**
     * cancelScheduled first ends or discards the previous session; then a type 9 start and type 10
     * end record, both with appId and appName, are built and the save step is posted 300000 ms
     * (five minutes) later. A session left within those five minutes is never recorded.
     */
    public final synchronized void startServiceReport(long serviceId, String serviceName) {
        if(!started) {
            return;
        }
        cancelScheduled();
        JSONObject startData;
        try {
            startData = new JSONObject();
            startData.put("appId", serviceId);
            startData.put("appName", serviceName);
        } catch(JSONException ex) {
            return;
        }
        DialogCallback call = new DialogCallback();
        call.setup(ClientConfigSettings.getInstance().telemetryRecordsAnonymized, getReportStartDate(),
                getReportEndDate(), 9, startData.toString());
        this.startRecord = call;

        JSONObject stopData;
        try {
            stopData = new JSONObject();
            stopData.put("appId", serviceId);
            stopData.put("appName", serviceName);
        } catch(JSONException ex) {
            return;
        }
        DialogCallback call2 = new DialogCallback();
        call2.setup(ClientConfigSettings.getInstance().telemetryRecordsAnonymized, getReportStartDate(),
                getReportEndDate(), 10, stopData.toString());
        this.endRecord = call2;
        reportHandler.postDelayed(reportStartThreeRunnable, 300000);
    }

    /**
     * Needs a session pair. Stamps the end time, stores elapsed whole seconds as duration in the
     * end data (1000 ms or less counts as 0), updates most-viewed for types 6 and 8, and only if
     * started clears the saved session and writes both records.
     */
    public final void endReport() {
        this.endRecord.time = getReportEndDate();
        if(this.startRecord.time != null && this.endRecord.time != null) {
            long elapsed = this.endRecord.time.getTime() - this.startRecord.time.getTime();
            try {
                JSONObject endp = new JSONObject(this.endRecord.data);
                endp.put("duration", elapsed > 1000 ? elapsed / 1000L : 0L);
                this.endRecord.data = endp.toString();
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        // A missing serviceId, or a lookup returning null, leaves id at -1, so no most-viewed
        // update happens.
        if(this.endRecord.type == 6) {
            long id = -1;
            long duration = 0;
            String sId = "";
            try {
                JSONObject endJson = new JSONObject(this.endRecord.data);
                duration = endJson.optLong("duration");
                sId = endJson.optString("serviceId");
            } catch(JSONException e) {
                e.printStackTrace();
            }
            if(sId != null && !sId.equals("")) {
                int iId = -1;
                try {
                    iId = Integer.parseInt(sId);
                } catch(NumberFormatException ignored) {
                }
                DvbChannel ds = DataStore.getInstance().findServiceById(iId);
                if(ds != null) {
                    id = ds.getKey();
                }
            }
            if(id > 0) {
                DataStore.getInstance().setServiceMostViewed(this.activity, id, duration);
            }
        } else if(this.endRecord.type == 8) {
            long id = -1;
            long duration = 0;
            String sId = "";
            try {
                JSONObject endJson = new JSONObject(this.endRecord.data);
                duration = endJson.optLong("duration");
                sId = endJson.optString("streamId");
            } catch(JSONException e) {
                e.printStackTrace();
            }
            if(sId != null && !sId.equals("")) {
                int iId = -1;
                try {
                    iId = Integer.parseInt(sId);
                } catch(NumberFormatException ignored) {
                }
                Channel2 ds = DataStore.getInstance().findStreamById(iId);
                if(ds != null) {
                    id = ds.getId();
                }
            }
            if(id > 0) {
                DataStore.getInstance().setServiceMostViewed(this.activity, id, duration);
            }
        }
        if(!started) {
            return;
        }
        DataStore.getInstance().saveTelemetryAction(this.activity, 0);
        DataStore.getInstance().saveTelemetryStartReport(this.activity, null);
        DataStore.getInstance().saveTelemetryEndReport(this.activity, null);
        writeRecord(this.startRecord.toJson().toString());
        writeRecord(this.endRecord.toJson().toString());
    }

    /**
     * Stream version of startServiceReport with types 7 and 8, and only streamId in the end data;
     * it does not check started, but endReport still skips writing when started is false.
     */
    public final synchronized void startStreamReport(int streamId, String streamName) {
        cancelScheduled();
        JSONObject startData;
        try {
            startData = new JSONObject();
            startData.put("streamId", streamId);
            startData.put("streamName", streamName);
        } catch(JSONException ex) {
            return;
        }
        DialogCallback call = new DialogCallback();
        call.setup(ClientConfigSettings.getInstance().telemetryRecordsAnonymized, getReportStartDate(),
                getReportEndDate(), 7, startData.toString());
        this.startRecord = call;

        JSONObject stopData;
        try {
            stopData = new JSONObject();
            stopData.put("streamId", streamId);
        } catch(JSONException ex) {
            return;
        }
        DialogCallback call2 = new DialogCallback();
        call2.setup(ClientConfigSettings.getInstance().telemetryRecordsAnonymized, getReportStartDate(),
                getReportEndDate(), 8, stopData.toString());
        this.endRecord = call2;
        reportHandler.postDelayed(reportStartTwoRunnable, 300000);
    }

    /**
     * Saves action code 1 and both records as JSON so an interrupted session can be recovered,
     * then starts the ten-minute (600000 ms) refresh chain.
     */
    public final Runnable reportStartOneRunnable = new Runnable() {
        @Override
        public void run() {
            DataStore.getInstance().saveTelemetryAction(TelemetryReporter.this.activity, 1);
            DataStore.getInstance().saveTelemetryStartReport(TelemetryReporter.this.activity,
                    TelemetryReporter.this.startRecord.toJson().toString());
            DataStore.getInstance()
                    .saveTelemetryEndReport(TelemetryReporter.this.activity,
                            TelemetryReporter.this.endRecord.toJson().toString());
            TelemetryReporter.updateHandler
                    .postDelayed(TelemetryReporter.this.reportUpdateOneRunnable, 600000);
        }
    };

    /**
     * Refreshes and re-saves only the end record, then reposts itself, so a recovered session ends
     * no more than about ten minutes early; the chain stops only when updateHandler is cleared.
     */
    public final Runnable reportUpdateOneRunnable = new Runnable() {
        @Override
        public final void run() {
            TelemetryReporter.this.endRecord.startDate = TelemetryReporter.getReportStartDate();
            TelemetryReporter.this.endRecord.time = TelemetryReporter.getReportEndDate();
            DataStore.getInstance()
                    .saveTelemetryEndReport(TelemetryReporter.this.activity,
                            TelemetryReporter.this.endRecord.toJson().toString());

            TelemetryReporter.updateHandler
                    .postDelayed(TelemetryReporter.this.reportUpdateOneRunnable, 600000);
        }
    };

    /**
     * Save step posted by startStreamReport; same as reportStartOneRunnable with action code 2.
     */
    public final Runnable reportStartTwoRunnable = new Runnable() {
        @Override
        public void run() {
            DataStore.getInstance().saveTelemetryAction(TelemetryReporter.this.activity, 2);
            DataStore.getInstance().saveTelemetryStartReport(TelemetryReporter.this.activity,
                    TelemetryReporter.this.startRecord.toJson().toString());
            DataStore.getInstance()
                    .saveTelemetryEndReport(TelemetryReporter.this.activity,
                            TelemetryReporter.this.endRecord.toJson().toString());
            TelemetryReporter.updateHandler
                    .postDelayed(TelemetryReporter.this.reportUpdateTwoRunnable, 600000);
        }
    };

    public final Runnable reportUpdateTwoRunnable = new Runnable() {
        @Override
        public final void run() {
            TelemetryReporter.this.endRecord.startDate = TelemetryReporter.getReportStartDate();
            TelemetryReporter.this.endRecord.time = TelemetryReporter.getReportEndDate();
            DataStore.getInstance()
                    .saveTelemetryEndReport(TelemetryReporter.this.activity,
                            TelemetryReporter.this.endRecord.toJson().toString());
            TelemetryReporter.updateHandler
                    .postDelayed(TelemetryReporter.this.reportUpdateTwoRunnable, 600000);
        }
    };

    /**
     * Save step posted by startServiceReport; same as reportStartOneRunnable with action code 3.
     */
    public final Runnable reportStartThreeRunnable = new Runnable() {
        @Override
        public void run() {
            DataStore.getInstance().saveTelemetryAction(TelemetryReporter.this.activity, 3);
            DataStore.getInstance().saveTelemetryStartReport(TelemetryReporter.this.activity,
                    TelemetryReporter.this.startRecord.toJson().toString());
            DataStore.getInstance()
                    .saveTelemetryEndReport(TelemetryReporter.this.activity,
                            TelemetryReporter.this.endRecord.toJson().toString());
            TelemetryReporter.updateHandler
                    .postDelayed(TelemetryReporter.this.reportUpdateThreeRunnable, 600000);
        }
    };

    public final Runnable reportUpdateThreeRunnable = new Runnable() {
        @Override
        public final void run() {
            TelemetryReporter.this.endRecord.startDate = TelemetryReporter.getReportStartDate();
            TelemetryReporter.this.endRecord.time = TelemetryReporter.getReportEndDate();
            DataStore.getInstance()
                    .saveTelemetryEndReport(TelemetryReporter.this.activity,
                            TelemetryReporter.this.endRecord.toJson().toString());
            TelemetryReporter.updateHandler
                    .postDelayed(TelemetryReporter.this.reportUpdateThreeRunnable, 600000);
        }
    };

    /**
     * Returns the listeners cache that ListenerOwner requires.
     */
    @Override
    public final ViewCache getListeners() {
        return this.listeners;
    }
}
