package playback;

import android.app.Activity;

import app.data.Channel;
import app.data.DvbChannel;
import app.event.PlayVideoData;
import app.video.ChannelSwitchTask;
import app.video.VideoFragment;
import app.video.ViewUpdateRunnable;

/**
 * Worker thread of PlayVideo: resolves the URL of the item (the DRM library's m3u8 getters do
 * network I/O), then checks the PINs and plays it on the main thread (ChannelSwitchTask).
 */
public final class PlayVideoRunnable implements Runnable {
    public final VideoFragment fragment;
    public final Channel<?> item;
    public final PlayVideoData data;
    public final int kind;

    public PlayVideoRunnable(VideoFragment fragment, Channel<?> item, PlayVideoData data, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.data = data;
        this.kind = kind;
        fragment.playRequest = this;
    }

    @Override
    public final void run() {
        Channel<?> item = this.item;
        if (fragment.playRequest == this) {
            fragment.currentItem = item;
        }
        String url = item.getUrl();
        if (url != null && item instanceof DvbChannel && ((DvbChannel) item).needsCableUrl()
                && fragment.controlsEnabled && !url.contains("?timeshift=1")) {
            url = url + "?timeshift=1";
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        String playUrl = url;
        activity.runOnUiThread(() -> {
            // a later PlayVideo (a zap while this URL was resolved) wins over this one
            if (fragment.playRequest == this) {
                new ChannelSwitchTask(fragment, item, playUrl, data, playUrl).run();
            }
        });
        if (data != null && data.bringVideoToForeground) {
            activity.runOnUiThread(new ViewUpdateRunnable(fragment, 1));
        }
    }
}
