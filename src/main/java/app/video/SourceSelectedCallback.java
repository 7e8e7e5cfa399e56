/*
 * Ignores the message type and payload and works only from its three fields. channel gives the
 * index, service gives the tag, and the advert player receives the fragment's player, view,
 * channel and tag store.
 */
package app.video;

import app.data.Channel;

import com.google.android.exoplayer2.PlayerMessage;

/** Player message target that registers the ad tag and starts the advert for a channel. */
public final class SourceSelectedCallback implements PlayerMessage.Target {

    public final VideoFragment fragment;
    public final Channel channel;
    public final Channel service;

    public SourceSelectedCallback(VideoFragment fragment, Channel channel, Channel service) {
        this.fragment = fragment;
        this.channel = channel;
        this.service = service;
    }

    @Override
    public final void handleMessage(int maxClicks, Object clicksCompleted) {
        fragment.channelIndex = channel.getIndex();

        Channel catchup = service;
        String tagLocation = catchup.getAdTag();
        // An ad tag that is null or empty falls back to the service's default tag; service must
        // not be null.
        if (tagLocation == null || tagLocation.isEmpty()) {
            tagLocation = catchup.getDefaultAdTag();
        }
        // Nothing is stored without an ads provider or a non-empty tag, but the advert is still
        // started and advertStarted is set.
        if (null != fragment.adsProvider && null != tagLocation && !tagLocation.isEmpty()) {
            fragment.adTagStore.put(fragment.channelIndex, tagLocation);
        }

        fragment.advertPlayer.playAdvert(fragment.player, fragment.playerView, channel, fragment.adTagStore);
        fragment.advertStarted = true;
    }
}
