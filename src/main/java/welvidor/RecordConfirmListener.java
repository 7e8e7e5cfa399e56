/*
 * Handles the positive button of the delete-recording dialog. An event with a catchup id above
 * zero first tries to delete its recording task, found by event id in the channel's event list. If
 * that fails, it falls back to deleting the scheduled event. Any other event goes straight to
 * deleting the scheduled event, and toasts report that outcome.
 */
package welvidor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.epg.EpgCellHolder;

import app.data.ChannelEvents;
import app.data.DataStore;

public final class RecordConfirmListener
    implements DialogInterface.OnClickListener
{
    public final EpgCellHolder owner;
    public final Context context;

    public RecordConfirmListener(EpgCellHolder owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        EpgCellHolder owner;
        Context context;
        boolean result;

        owner = this.owner;
        context = this.context;
        if(owner.event.catchupId > 0)
        {
            DataStore dataStore;
            Activity activity;
            int position;
            int streamId;
            ChannelEvents channelEvents;

            dataStore = DataStore.getInstance();
            activity = (Activity)context;
            position = owner.event.eventId;
            streamId = owner.event.channel.getStreamId();
            // With a null context the cast yields null, so the recording delete is skipped and the
            // fallback runs.
            if(activity == null)
                result = false;
            else
            {
                channelEvents = DataStore.getInstance().getChannelEvents(activity, streamId);
                // When the channel has no event list, a null task is handed to
                // deleteRecordingTask.
                result = dataStore.deleteRecordingTask(activity, channelEvents != null ? channelEvents.getRecordingTask(position) : null);
            }

            // A successful recording delete shows no toast here. Only the fallback reports, and on
            // failure it uses the catchup-specific error text.
            if(!result)
            {
                // fall back to removing the scheduled event
                if(DataStore.getInstance().deleteScheduledEvent(activity, owner.event.eventId, owner.event.channel.getStreamId()))
                    owner.showToast(Toast.LENGTH_SHORT, context, context.getResources().getString(R.string.player_VideoFragment_ScheduledRecording_deleteSuccess));
                else
                    owner.showToast(Toast.LENGTH_LONG, context, context.getResources().getString(R.string.player_VideoFragment_CatchupRecording_deleteError));
            }
            return;
        }

        // An event without a positive catchup id uses the same success text, but a
        // scheduled-recording error text on failure.
        if(DataStore.getInstance().deleteScheduledEvent((Activity)context, owner.event.eventId, owner.event.channel.getStreamId()))
        {
            owner.showToast(Toast.LENGTH_SHORT, context, context.getResources().getString(R.string.player_VideoFragment_ScheduledRecording_deleteSuccess));
            return;
        }

        owner.showToast(Toast.LENGTH_LONG, context, context.getResources().getString(R.string.player_VideoFragment_ScheduledRecording_deleteError));
    }
}
