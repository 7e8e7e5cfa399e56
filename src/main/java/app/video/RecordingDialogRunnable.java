/*
 * Builds and shows a confirmation dialog for starting a network recording of a catchup event,
 * styled with WrapContentDialog and using the fragment's root view context. The negative button
 * only closes the dialog. The positive button is bound to a RecordingDialogClickListener that
 * receives the fragment, the activity and the event.
 */
package app.video;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import app.data.CatchupEvent;
import app.drm.cas.Utils;
import com.bromteck.multicables.android.streaming.R;

public final class RecordingDialogRunnable implements Runnable {
    public final Activity activity;
    public final CatchupEvent recording;
    public final VideoFragment owner;

    public RecordingDialogRunnable(VideoFragment videoFragment, FragmentActivity fragmentActivity, CatchupEvent catchupEvent) {
        this.owner = videoFragment;
        this.activity = fragmentActivity;
        this.recording = catchupEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
        VideoFragment videoFragment = this.owner;
        videoFragment.getClass();
        // Unlike the delete dialog's listener, this one also receives the fragment, so the
        // positive action can use fragment state.
        RecordingDialogClickListener clickListener = new RecordingDialogClickListener(videoFragment, this.activity, this.recording);
        // With a null listener, the negative button simply closes the dialog and does nothing
        // else.
        AlertDialog.Builder builder = new AlertDialog.Builder(videoFragment.rootView.getContext(), R.style.WrapContentDialog).setTitle(R.string.player_VideoFragment_startNpvrRecordingTitle).setNegativeButton(R.string.player_VideoFragment_startNpvrRecordingNegativeButton, null).setPositiveButton(R.string.player_VideoFragment_startNpvrRecordingPositiveButton, clickListener);
        // The message comes from Utils.getFormattedString, which receives both string resources
        // and decides how they combine.
        builder.setMessage(Utils.getFormattedString(videoFragment.rootView.getContext(), R.string.player_VideoFragment_startNpvrRecordingMessageUser, R.string.player_VideoFragment_startNpvrRecordingMessage));
        builder.create().show();
    }
}
