/*
 * Builds and shows a confirmation dialog for deleting a recording, styled with WrapContentDialog
 * and using the fragment's root view context. The negative button only closes the dialog. The
 * positive button is bound to a RecordingDeleteListener, created from the activity and recording
 * before the dialog is built.
 */
package app.video;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import app.data.EpgEvent3;
import app.drm.cas.Utils;
import com.bromteck.multicables.android.streaming.R;
import welvidor.RecordingDeleteListener;

public final class DeleteRecordingDialogRunnable implements Runnable {
    public final Activity activity;
    public final EpgEvent3 recording;
    public final VideoFragment owner;

    public DeleteRecordingDialogRunnable(VideoFragment videoFragment, FragmentActivity fragmentActivity, EpgEvent3 epgEvent3) {
        this.owner = videoFragment;
        this.activity = fragmentActivity;
        this.recording = epgEvent3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
        VideoFragment videoFragment = this.owner;
        videoFragment.getClass();
        // The listener receives the activity and the recording, not the fragment, so the
        // fragment's state plays no part in the delete action.
        RecordingDeleteListener recordingDeleteListener = new RecordingDeleteListener(this.activity, this.recording);
        // With a null listener, the negative button simply closes the dialog and does nothing
        // else.
        AlertDialog.Builder builder = new AlertDialog.Builder(videoFragment.rootView.getContext(), R.style.WrapContentDialog).setTitle(R.string.player_VideoFragment_deleteEventRecordingTitle).setNegativeButton(R.string.player_VideoFragment_deleteEventRecordingNegativeButton, null).setPositiveButton(R.string.player_VideoFragment_deleteEventRecordingPositiveButton, recordingDeleteListener);
        // The message comes from Utils.getFormattedString, which receives both string resources
        // and decides how they combine.
        builder.setMessage(Utils.getFormattedString(videoFragment.rootView.getContext(), R.string.player_VideoFragment_deleteEventRecordingMessageUser, R.string.player_VideoFragment_deleteEventRecordingMessage));
        // Creating and showing a dialog works with views, so this runnable has to run on the UI
        // thread.
        builder.create().show();
    }
}
