/*
 * Runnable that asks the user to confirm deleting a network recording. It builds a dialog on the
 * fragment's root view context. The positive button is wired to a DeleteRecordingClickListener
 * that holds the fragment, the activity and the event, and the negative button has no listener, so
 * it only dismisses the dialog. Because it creates and shows a dialog, it has to run on the main
 * thread while the root view is attached.
 */
package app.video;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import app.data.CatchupEvent;
import app.drm.cas.Utils;

import com.bromteck.multicables.android.streaming.R;

public final class DeleteRecordingRunnable implements Runnable {
  public final VideoFragment fragment;
  public final Activity activity;
  public final CatchupEvent event;

  public DeleteRecordingRunnable(VideoFragment fragment, FragmentActivity activity, CatchupEvent event){
   this.fragment = fragment;
   this.activity = activity;
   this.event = event;
  }

   @Override
   public final void run(){
   int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
   VideoFragment fragment = this.fragment;
   DeleteRecordingClickListener deleteListener = new DeleteRecordingClickListener(fragment, this.activity, event);
   AlertDialog.Builder builder = new AlertDialog.Builder(fragment.rootView.getContext(), R.style.WrapContentDialog)
           .setTitle(R.string.player_VideoFragment_deleteNpvrRecordingTitle)
           .setNegativeButton(R.string.player_VideoFragment_deleteNpvrRecordingNegativeButton, null)
           .setPositiveButton(R.string.player_VideoFragment_deleteNpvrRecordingPositiveButton, deleteListener);
   // The message is built by Utils.getFormattedString from two string resources; nothing from the
   // event goes into it.
   builder.setMessage(Utils.getFormattedString(fragment.rootView.getContext(),
           R.string.player_VideoFragment_deleteNpvrRecordingMessageUser,
           R.string.player_VideoFragment_deleteNpvrRecordingMessage));
   builder.create().show();
   
  }
}
