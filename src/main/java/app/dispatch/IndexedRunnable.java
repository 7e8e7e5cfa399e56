package app.dispatch;

import app.data.Channel;
import app.data.DvbChannel;
import app.event.DvbEpgEventUpdateData;
import app.video.VideoFragment;

/**
 * DvbEpgEventUpdate on the VideoFragment: redraws the now/next bar when the EPG of the playing DVB service changed.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final VideoFragment fragment;
    public final DvbEpgEventUpdateData data;

    public IndexedRunnable(VideoFragment fragment, int kind, DvbEpgEventUpdateData data) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run() {
        VideoFragment fragment = this.fragment;
        Channel<?> item = fragment.currentItem;
        if (item instanceof DvbChannel && ((DvbChannel) item).serviceId == this.data.serviceId && fragment.playbackController != null) {
            fragment.playbackController.updateContent();
        }
    }
}
