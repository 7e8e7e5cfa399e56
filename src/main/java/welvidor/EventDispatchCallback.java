/*
 * Acts as a notification listener that ignores the posted data and picks its action from the kind
 * given at construction. Kind 0 refreshes the EPG grid fragment's data, and any other kind reloads
 * the images of a hotel images row.
 */
package welvidor;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

import notification.ListenerOwner;
import notification.UntypedNotificationListener;

import app.hotel.ImagesHotelActionRow;

public final class EventDispatchCallback
    implements UntypedNotificationListener
{
    public final int kind;
    public final ListenerOwner target;
    public EventDispatchCallback(ListenerOwner target, int kind)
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
                // The target must match the kind, or this cast throws ClassCastException.
                EpgGridFragment target = (EpgGridFragment) this.target;
                target.refreshEpgData();

                return;
            }

            default:
            {
                ((ImagesHotelActionRow) this.target).loadImages();
                return;
            }
        }
    }
}
