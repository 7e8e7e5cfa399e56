package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.info.ServiceInfoFragment;

import app.data.ChannelItem;

/**
 * Redraws the service info panel (now/next) after products or streams were refreshed.
 */
public final class ServiceInfoUpdateRunnable implements Runnable {
    public final ServiceInfoFragment fragment;
    public final View view;
    public final ChannelItem<?> item;

    public ServiceInfoUpdateRunnable(ServiceInfoFragment fragment, View view, ChannelItem<?> item) {
        this.fragment = fragment;
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        this.fragment.updateStreamInfo(this.item);
    }
}
