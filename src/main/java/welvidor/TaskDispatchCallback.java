/*
 * Acts as a notification listener that ignores the posted data and picks its action from the kind
 * fixed at construction. Kind 0 refreshes the EPG grid, kind 1 reloads hotel videos, and kind 2
 * queues a row action on a services row's view. Any other kind reloads the VOD shown in a
 * fullscreen info fragment. The target must be of the type its kind casts to.
 */
package welvidor;

import java.util.Objects;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

import app.dispatch.RowAction;

import notification.ListenerOwner;
import notification.UntypedNotificationListener;

import app.cells2.ServicesActionRow;
import app.data.DataStore;
import app.data.VodItem;
import app.hotel.VideosHotelActionRow;
import app.vodinfo.ShowVodRunnable;
import app.vodinfo.VodInfoFullscreenFragment;

public final class TaskDispatchCallback
    implements UntypedNotificationListener
{
    public final int kind;
    public final ListenerOwner target;
    public TaskDispatchCallback(ListenerOwner target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onUntypedData(Object data)
    {
        switch(this.kind)
        {
            case 0:
            {
                EpgGridFragment target = (EpgGridFragment) this.target;
                System.currentTimeMillis();
                target.refreshEpgData();
                return;
            }
            case 1:
            {
                ((VideosHotelActionRow) this.target).loadVideos();
                return;
            }

            case 2:
            {
                ServicesActionRow target = (ServicesActionRow) this.target;
                System.currentTimeMillis();
                // Without a row view there is nothing to post to, so the update is dropped.
                // Posting runs the RowAction later on the view's UI thread.
                if(target.rowView != null)
                {
                    Objects.toString(target.headerButton.getText());
                    target.rowView.post(new RowAction(target));
                }

                return;
            }

            default:
            {
                VodInfoFullscreenFragment target = (VodInfoFullscreenFragment) this.target;
                if(target.vod == null)
                    return;

                // The VOD is looked up again by id in the DataStore. Only the show step is moved
                // onto the UI thread, while onVodNotFound is called directly on the current
                // thread.
                VodItem vod = DataStore.getInstance().getVod(target.vod.id);
                if(vod == null)
                    target.onVodNotFound();
                else
                    target.getHostActivity().runOnUiThread(new ShowVodRunnable(target, vod));

                return;
            }
        }
    }
}
