package actions;

import app.data.ChannelItem;
import app.data.EpgEvent3;
import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment;

// Shows an EPG event in the info panel on the UI thread
public final class EpgEventRunnable implements Runnable {

    public final EpgEventInfoFragment fragment;

    public final EpgEvent3 event;

    public final ChannelItem<?> product;

    public final int kind;

    public EpgEventRunnable(EpgEventInfoFragment fragment, EpgEvent3 event, ChannelItem<?> product, int kind) {
        this.fragment = fragment;
        this.event = event;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.fragment.showEpgEvent(this.event, this.product);
    }
}
