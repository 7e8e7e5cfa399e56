package app.video;

import app.data.Channel;
import app.data.VodItem;

/** Player message target that registers the ad tag and starts the advert for a channel. */
public final class SourceSelectedCallback implements p5.g2_2.b_2 {

    public final VideoFragment fragment;
    public final Channel channel;
    public final Channel service;

    public SourceSelectedCallback(VideoFragment fragment, Channel channel, Channel service) {
        this.fragment = fragment;
        this.channel = channel;
        this.service = service;
    }

    @Override
    public final void p(int maxClicks, Object clicksCompleted) {
        fragment.channelIndex = channel.index;

        VodItem catchup = (VodItem)service;
        String tagLocation = catchup.getAdTag();
        if (tagLocation == null || tagLocation.isEmpty()) {
            tagLocation = catchup.getDefaultAdTag();
        }
        if (null != fragment.adsProvider && null != tagLocation && !tagLocation.isEmpty()) {
            fragment.adTagStore.put(fragment.channelIndex, tagLocation);
        }

        fragment.advertPlayer.playAdvert(fragment.player, fragment.playerView, channel, fragment.adTagStore);
        fragment.advertStarted = true;
    }
}
