/*
 * Handles the positive button of the start-recording dialog. It finds the channel's event list in
 * the DataStore, gets the recording task for the cell's event id, and asks the DataStore to start
 * it. Only failure is reported, as a long can't-record toast; success shows nothing here.
 */
package welvidor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.epg.EpgCellHolder;

import app.drm.cas.Utils;
import app.data.ChannelEvents;
import app.data.DataStore;

public final class ScheduleRecordListener
    implements DialogInterface.OnClickListener
{
    public final EpgCellHolder owner;
    public final Context context;

    public ScheduleRecordListener(EpgCellHolder owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        EpgCellHolder owner;
        Context context;
        DataStore dataStore;
        Activity activity;
        int position;
        int streamId;
        ChannelEvents channelEvents;
        boolean result;

        owner = this.owner;
        context = this.context;
        dataStore = DataStore.getInstance();
        activity = (Activity)context;
        position = owner.event.eventId;
        streamId = owner.event.channel.getStreamId();
        // A null context gives a null activity after the cast, which counts as failure without
        // calling the DataStore.
        if(activity == null)
            result = false;
        else
        {
            channelEvents = DataStore.getInstance().getChannelEvents(activity, streamId);
            // When the channel has no event list, a null task is passed, and startRecordingTask's
            // return value becomes the result.
            result = dataStore.startRecordingTask(activity, channelEvents != null ? channelEvents.getRecordingTask(position) : null);
        }

        if(!result)
            owner.showToast(Toast.LENGTH_LONG, context, Utils.getFormattedString(context, R.string.epgGridEventViewHolder_cantRecordEventUser, R.string.epgGridEventViewHolder_cantRecordEvent));
    }
}
