package app.dispatch;

import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment;

import app.data.ChannelItem;
import app.data.EpgEvent3;

/**
 * Shows the EPG event panel again after its data (EPG, products, streams) was refreshed.
 */
public final class EpgEventInfoBinder implements Runnable {
    public final EpgEventInfoFragment fragment;
    public final EpgEvent3 epgEvent;
    public final ChannelItem<?> channelItem;

    public EpgEventInfoBinder(EpgEventInfoFragment fragment, EpgEvent3 epgEvent, ChannelItem<?> channelItem) {
        this.fragment = fragment;
        this.epgEvent = epgEvent;
        this.channelItem = channelItem;
    }

    @Override
    public final void run() {
        this.fragment.showEpgEvent(this.epgEvent, this.channelItem);
    }
}
