/*
 * Handles the positive button of the dialog that asks to remove a scheduled event. It asks the
 * DataStore singleton to delete the event by its id and its channel's stream id, then reports the
 * outcome to the user with a toast.
 */
package welvidor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.epg.EpgCellHolder;

import app.data.DataStore;

public final class DeleteScheduledListener
    implements DialogInterface.OnClickListener
{
    public final EpgCellHolder owner;
    public final Context context;

    public DeleteScheduledListener(EpgCellHolder owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        EpgCellHolder owner;
        Context context;

        owner = this.owner;
        context = this.context;
        // The stored context must be an Activity because it is cast for the DataStore call.
        // Success shows a short toast and failure a long one, so the error stays on screen longer.
        if(DataStore.getInstance().deleteScheduledEvent((Activity)context, owner.event.eventId, owner.event.channel.getStreamId()))
            owner.showToast(Toast.LENGTH_SHORT, context, context.getResources().getString(R.string.player_VideoFragment_ScheduledEvent_deleteSuccess));
        else
            owner.showToast(Toast.LENGTH_LONG, context, context.getResources().getString(R.string.player_VideoFragment_ScheduledEvent_deleteError));
    }
}
