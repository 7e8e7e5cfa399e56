package callbacks;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.info.ServiceInfoFragment;

import app.data.ChannelItem;
import app.drm.cas.Utils;

// Puts the service number, name, logo and now/next texts into the service info panel
public final class StreamInfoRunnable implements Runnable {

    public final ServiceInfoFragment fragment;

    public final ChannelItem<?> item;

    public final String number;

    public final String currentEventText;

    public final String nextEventText;

    public StreamInfoRunnable(ServiceInfoFragment fragment, ChannelItem<?> item, String number, String currentEventText, String nextEventText) {
        this.fragment = fragment;
        this.item = item;
        this.number = number;
        this.currentEventText = currentEventText;
        this.nextEventText = nextEventText;
    }

    @Override
    public final void run() {
        ServiceInfoFragment f = this.fragment;
        if (f.timeView != null) {
            f.timeView.setText(this.number);
        }
        if (f.serviceNameView != null) {
            f.serviceNameView.setText(this.item.getName());
        }
        if (f.cellNameView != null) {
            f.cellNameView.setText(this.item.getName());
        }
        if (f.currentEventView != null) {
            f.currentEventView.setText(this.currentEventText);
        }
        if (f.nextEventView != null) {
            f.nextEventView.setText(this.nextEventText);
        }
        if (f.logoView != null) {
            Utils.loadImage(f.logoView.getContext(), f.logoView, this.item.getLogoUrl(), null, R.drawable.default_logo_services, 2);
        }
    }
}
