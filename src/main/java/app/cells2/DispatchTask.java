/*
 * Runs one of three deferred UI actions on a stored target and payload, picked by an integer kind
 * fixed at construction. Kind 0 moves focus in a services row to the channel whose unique id the
 * payload carries, kind 1 forwards a key dispatch to a video fragment, and any other kind binds
 * weather statistics to a weather fragment.
 */
package app.cells2;

import app.data.ChannelItem;
import app.data.DataStore;
import app.data.Statistics;
import app.event.FocusServiceChannelData;
import app.event.FunctionKeyPressedData;
import app.focus.TryFocusRunnable;
import app.video.VideoFragment;

import com.soldatec.android.streaming.activity.weather.WeatherFragment;

import notification.ListenerOwner;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; the target and payload must be of the types that branch casts to,
     * or run throws ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final ListenerOwner target;

    public DispatchTask(ListenerOwner listenerOwner, Object obj, int i) {
        this.kind = i;
        this.target = listenerOwner;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        ListenerOwner listenerOwner = this.target;
        switch (i) {
            case 0:
                ServicesActionRow servicesActionRow = (ServicesActionRow) listenerOwner;
                FocusServiceChannelData focusServiceChannelData = (FocusServiceChannelData) obj;
                ServicesAdapter servicesAdapter = servicesActionRow.adapter;
                // Focus moves only when the adapter has items, the id resolves to a channel item
                // and the adapter holds that item; any miss leaves focus where it is.
                if (servicesAdapter.getItemCount() > 0) {
                    ChannelItem findItemByUniqueId = DataStore.getInstance().findItemByUniqueId(focusServiceChannelData.uniqueId);
                    if (findItemByUniqueId != null) {
                        int position = servicesAdapter.findPosition(findItemByUniqueId);
                        if (position != -1) {
                            TryFocusRunnable.focusPosition(position, servicesActionRow.recyclerView);
                        }
                    }
                }
                return;
            case 1:
                VideoFragment videoFragment = (VideoFragment) listenerOwner;
                FunctionKeyPressedData functionKeyPressedData = (FunctionKeyPressedData) obj;
                videoFragment.dispatchKey(null, true, true);
                return;
            default:
                ((WeatherFragment) listenerOwner).bindWeather((Statistics) obj);
                return;
        }
    }
}
