/*
 * Dialog click handler that requests a catchup recording whichever button was pressed, since the
 * which argument is ignored. It queues an addRecordingTask call with mode 4 and the catchup id
 * only when DRM login credentials are set and programId is not -1, and then marks the player as
 * recording.
 */
package app.video;

import android.app.Activity;
import android.content.DialogInterface;

import com.soldatec.android.drm.SoldatecDrm;

import app.data.AddRecordingCatchupCallback;
import app.data.ApiMethod;
import app.data.CatchupEvent;
import app.data.DataStore;
import app.drm.cas.PriorityCasQueue;

import java.util.HashMap;

public final class RecordingDialogClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;
    public final Activity activity;
    public final CatchupEvent recording;
    public RecordingDialogClickListener(VideoFragment fragment, Activity activity0, CatchupEvent recording0) {
        this.fragment = fragment;
        activity = activity0;
        recording = recording0;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int integer) {

        final Activity activity = this.activity;
        final VideoFragment videoFragment = this.fragment;

        final DataStore dataStore = DataStore.getInstance();
        final int programId = this.recording.programId;

        // The recording task is only sent when logged in and the catchup id is known
        final boolean waiting;
        // A programId of -1 means there is no catchup to record, so nothing is sent and the record
        // state stays as it is.
        if (!SoldatecDrm.getInst().isLoginCredentialsSet() || programId == -1) {
            waiting = false;
        } else {
            // The request parameters are strings, so the id is turned into text by concatenation.
            final HashMap<String, String> map = new HashMap<>();
            map.put("mode", "4");
            map.put("catchupId", "" + programId);
            PriorityCasQueue.enqueue(new AddRecordingCatchupCallback(dataStore, activity, activity, programId), activity, ApiMethod.addRecordingTask, map, null, -1, 30000);
            waiting = true;
        }
        // The record state is set right after the request is queued, without waiting for
        // AddRecordingCatchupCallback to report a result.
        if (waiting) {
            videoFragment.playbackController.setRecordState(true);
        }
    }
}
