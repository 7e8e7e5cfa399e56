/*
 * Handles the positive button of the schedule-tune dialog. It asks the DataStore singleton to
 * schedule the cell's event on its channel, then shows a long toast saying whether scheduling
 * worked.
 */
package welvidor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.epg.EpgCellHolder;

import app.drm.cas.Utils;
import app.data.DataStore;

public final class ScheduleTuneListener
    implements DialogInterface.OnClickListener
{
    public final EpgCellHolder owner;
    public final Context context;

    public ScheduleTuneListener(EpgCellHolder owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Context context;
        EpgCellHolder owner;

        owner = this.owner;
        context = this.context;
        // The context must be an Activity for this cast. The last argument, 2, is passed unchanged
        // to scheduleRecording, and both outcomes use a long toast.
        if(DataStore.getInstance().scheduleRecording((Activity)context, owner.event.eventId, owner.event.channel, 2))
        {
            owner.showToast(Toast.LENGTH_LONG, context, context.getResources().getString(R.string.epgGridEventViewHolder_eventScheduled));

            return;
        }

        owner.showToast(Toast.LENGTH_LONG, context, Utils.getFormattedString(context, R.string.epgGridEventViewHolder_cantScheduleEventUser, R.string.epgGridEventViewHolder_cantScheduleEvent));
    }
}
