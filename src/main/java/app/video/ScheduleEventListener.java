/*
 * Dialog button listener that schedules an EPG event on the fragment's stream or service through
 * the DataStore. On success the schedule button is set to its true state; on failure a formatted
 * cannot-schedule toast is shown.
 */
package app.video;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.data.ChannelItem;
import app.data.DataStore;
import app.data.EpgEvent3;
import app.drm.cas.Utils;

import app.config.BuildInfo;

import com.bromteck.multicables.android.streaming.R;

public final class ScheduleEventListener implements DialogInterface.OnClickListener {
  public final EventInfoFragment fragment;
  public final EpgEvent3 event;

  public ScheduleEventListener(EventInfoFragment fragment, EpgEvent3 event){
  this.fragment = fragment;
  this.event = event;
  }

  @Override
  public final void onClick(DialogInterface dialog,int which){
   DataStore dataStore = DataStore.getInstance();
   // getActivity returns null once the fragment is detached, and that null is passed to
   // scheduleEvent unchanged.
   FragmentActivity activity = fragment.getActivity();
   ChannelItem channelItem = fragment.streamOrService;
   
    // The button index is not checked, so any click schedules the event.
    if (dataStore.scheduleEvent(activity, this.event, channelItem, 2)){
    int logLevel = BuildInfo.logLevel;
    fragment.setScheduleButtonText(true);
    }else{
    int logLevel = BuildInfo.logLevel;
     String message = Utils.getFormattedString(fragment.rootView.getContext(),
             R.string.epgGridEventViewHolder_cantScheduleEventUser,
             R.string.epgGridEventViewHolder_cantScheduleEvent);
     fragment.showToast(1, fragment.rootView.getContext(), message);
   }
  }
}
