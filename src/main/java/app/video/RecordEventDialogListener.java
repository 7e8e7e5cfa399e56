/*
 * Dialog button listener that asks the DataStore to record an EPG event. On failure a formatted
 * cannot-record toast is shown; on success the fragment's record button is set to its true state.
 */
package app.video;

import android.app.Activity;
import android.content.DialogInterface;

import app.data.DataStore;
import app.data.EpgEvent3;
import app.drm.cas.Utils;

import com.bromteck.multicables.android.streaming.R;

public final class RecordEventDialogListener implements DialogInterface.OnClickListener {
   public final EventInfoFragment fragment;
   public final EpgEvent3 event;

   public RecordEventDialogListener(EventInfoFragment fragment, EpgEvent3 event){
   this.fragment = fragment;
   this.event = event;
 }

    @Override
    public final void onClick(DialogInterface dialog,int which){
    DataStore dataStore = DataStore.getInstance();
    // The root view's context is cast to Activity, so a context of any other type makes the click
    // throw ClassCastException.
    if (!dataStore.recordEvent((Activity) fragment.rootView.getContext(), event)) {
     String message = Utils.getFormattedString(fragment.rootView.getContext(),
             R.string.epgGridEventViewHolder_cantRecordEventUser,
             R.string.epgGridEventViewHolder_cantRecordEvent);
     fragment.showToast(1, fragment.rootView.getContext(), message);
   }else{
      fragment.setRecordButtonText(true);
  }
 }
}
