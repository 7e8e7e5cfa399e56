/*
 * When the user confirms, deletes a catchup recording. It finds the first DataStore recording task
 * with mode 4 whose catchupId equals the event's programId, and queues a deleteRecordingTask
 * request through the CAS queue. The player's record indicator is cleared only when a request was
 * queued.
 */
package app.video;

import android.app.Activity;
import android.content.DialogInterface;

import com.soldatec.android.drm.SoldatecDrm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import app.config.BuildInfo;
import app.data.ApiMethod;
import app.data.CatchupEvent;
import app.data.DataStore;
import app.data.DeleteRecordingCatchupCallback;
import app.data.RecordingTask;
import app.drm.cas.PriorityCasQueue;

public final class DeleteRecordingClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;
    public final Activity activity;
    public final CatchupEvent recording;

    public DeleteRecordingClickListener(VideoFragment videoFragment, Activity activity, CatchupEvent catchupEvent) {
        this.fragment = videoFragment;
        this.activity = activity;
        this.recording = catchupEvent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // This stays false unless a delete request is actually queued.
        boolean deleteRecordingCatchup = false;
        int i2 = VideoFragment.CONTROLS_TIMEOUT;
        VideoFragment videoFragment = this.fragment;
        videoFragment.getClass();
        DataStore dataStore = DataStore.getInstance();
        dataStore.getClass();
        int i3 = BuildInfo.buildFlag;
        CatchupEvent catchupEvent = this.recording;
        // A null event or a null activity skips everything, and the record state is left as it is.
        if (catchupEvent != null) {
            Activity activity = this.activity;
            if (activity != null) {
                catchupEvent.toString();
                dataStore.recordingTasks.size();
                Objects.toString(dataStore.recordingTasks);
                int programId = catchupEvent.programId;
                Iterator<RecordingTask> it = dataStore.recordingTasks.iterator();
                while (it.hasNext()) {
                    RecordingTask recordingTask = it.next();
                    // Only the catchup recording task (mode 4) of this program is deleted
                    if (recordingTask.catchupId == programId && recordingTask.mode == 4) {
                        int recordingTaskId = recordingTask.recordingTaskId;
                        int i4 = BuildInfo.buildFlag;
                        // The request is queued only when DRM login credentials are set. Without
                        // them, the loop still stops at the first match, nothing is queued, and
                        // the indicator stays on.
                        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
                            HashMap map = new HashMap<>();
                            // The task id is sent as a string parameter. For example, task 57
                            // becomes "57".
                            map.put("recordingTaskId", "" + recordingTaskId);
                            // DeleteRecordingCatchupCallback receives the data store, the activity
                            // (passed twice) and the event, so it can react to the server's reply.
                            PriorityCasQueue.enqueue(new DeleteRecordingCatchupCallback(dataStore, activity, activity, catchupEvent), activity, ApiMethod.deleteRecordingTask, map, null, -1, 30000);
                            deleteRecordingCatchup = true;
                        }
                        // Only the first matching task is considered, even if more tasks match.
                        break;
                    }
                }
            }
        }
        // The indicator is cleared as soon as the request is queued, without waiting for the
        // server to answer.
        if (deleteRecordingCatchup) {
            videoFragment.playbackController.setRecordState(false);
        }
    }
}
