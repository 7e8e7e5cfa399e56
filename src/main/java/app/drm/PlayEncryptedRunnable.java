package app.drm;

import app.data.Channel;
import app.data.DataStore;
import app.data.DvbChannel;
import app.video.VideoFragment;

/**
 * An encrypted multicast service starts: stops the current video and shows the service while its
 * key is asked for.
 */
public final class PlayEncryptedRunnable implements Runnable {
    public final VideoFragment fragment;
    public final int kind;
    public final Channel<?> item;

    public PlayEncryptedRunnable(VideoFragment fragment, int kind, Channel<?> item) {
        this.fragment = fragment;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        VideoFragment fragment = this.fragment;
        fragment.clearVideoView2();
        fragment.playbackController.setChannel(item);
        fragment.showChannelName(item);
        fragment.showLoading(true);
        if (item instanceof DvbChannel) {
            DataStore dataStore = DataStore.getInstance();
            synchronized (dataStore) {
                dataStore.activeEncryptedServices.add(Integer.valueOf(((DvbChannel) item).serviceId));
            }
        }
    }
}
