/*
 * Dialog button listener that removes a scheduled EPG event from the DataStore. On success the
 * fragment's schedule button is set to its false state; on failure the button is left as it is and
 * a delete-error toast is shown.
 */
package app.video;

import android.content.DialogInterface;

import app.data.DataStore;
import app.data.EpgEvent3;

import com.bromteck.multicables.android.streaming.R;

public final class DeleteScheduledEventListener implements DialogInterface.OnClickListener {
   public final EventInfoFragment fragment;
   public final EpgEvent3 event;

   public DeleteScheduledEventListener(EventInfoFragment fragment, EpgEvent3 event){
   this.fragment = fragment;
   this.event = event;
 }

    @Override
    public final void onClick(DialogInterface dialog,int which){
      DataStore dataStore = DataStore.getInstance();

      // The button index is not checked, so any button wired to this listener triggers the
      // deletion.
      if(dataStore.deleteScheduledEvent(fragment.rootView.getContext(),event)){
        fragment.setScheduleButtonText(false);
        
      }else{
         fragment.showToast(1, fragment.rootView.getContext(), fragment.rootView.getContext().getResources()
                 .getString(R.string.player_VideoFragment_ScheduledEvent_deleteError));
      }
    }
}
