/*
 * Dialog button listener that removes a recording for an EPG event and then sets the record button
 * to match the result.
 */
package app.video;

import android.app.Activity;
import android.content.DialogInterface;

import app.data.ChannelEvents;
import app.data.DataStore;
import app.data.EpgEvent3;

import app.config.BuildInfo;

import com.bromteck.multicables.android.streaming.R;

public final class RecordEventListener implements DialogInterface.OnClickListener {
 public final EventInfoFragment fragment;
 public final EpgEvent3 event;

 public RecordEventListener(EventInfoFragment fragment, EpgEvent3 event){
   this.fragment = fragment;
   this.event = event;
 }

 @Override
 public final void onClick(DialogInterface dialog,int which){
  EpgEvent3 event = this.event;
  int catchupId = event.catchupId;
  EventInfoFragment fragment = this.fragment;
  boolean deleted;

  // A catchupId of -1 means there is no catchup recording, so only the scheduled event is deleted.
  // Any other value is used as the stream group id.
  if (catchupId != -1) {
     DataStore dataStore = DataStore.getInstance();
     Activity context = (Activity) fragment.rootView.getContext();

     int eventId = event.eventId;
     int groupId = event.catchupId;
     int logLevel = BuildInfo.logLevel;
     // With no context, the recording deletion counts as failed and the code goes on to the
     // scheduled-event path.
     if (context == null) {
        deleted = false;
     } else {
        ChannelEvents channelEvents = DataStore.getInstance().getStreamGroup(context, groupId);
        // If the group is missing, null is passed to deleteRecording as the event.
        deleted = dataStore.deleteRecording(context, channelEvents != null ? channelEvents.getEventById(eventId) : null);
     }

     // When the recording deletion fails, the scheduled event is tried next, and the toast appears
     // only when both fail.
     if (!deleted) {
        deleted = DataStore.getInstance().deleteScheduledEvent(fragment.rootView.getContext(), event);

        if (!deleted) {
           fragment.showToast(1, fragment.rootView.getContext(), fragment.rootView.getContext().getResources()
                   .getString(R.string.player_VideoFragment_CatchupRecording_deleteError));
        }
     }
    } else {
        deleted = DataStore.getInstance().deleteScheduledEvent(fragment.rootView.getContext(), event);

        if (!deleted) {
           fragment.showToast(1, fragment.rootView.getContext(), fragment.rootView.getContext().getResources()
                   .getString(R.string.player_VideoFragment_ScheduledRecording_deleteError));
        }
     }

     // The button stays in its recorded state only when nothing was deleted: deleted true sets
     // false, and deleted false sets true.
     fragment.setRecordButtonText(!deleted);
   }
}
