/*
 * Player message target with the same tag handling as SourceSelectedCallback, also ignoring
 * message type and payload. It differs in two ways: channel may be null, and the advert is started
 * for altChannel. The tag from service, or its default when null or empty, is stored under
 * channelIndex only when an ads provider exists.
 */
package app.video;

import app.data.Channel;

import com.google.android.exoplayer2.PlayerMessage;

public final class StyledSourceSelectedCallback implements PlayerMessage.Target {

    public final VideoFragment fragment;
    public final Channel channel;
    public final Channel service;
    public final Channel altChannel;

    public StyledSourceSelectedCallback(VideoFragment fragment, Channel channel, Channel service, Channel altChannel) {
        this.fragment = fragment;
        this.channel = channel;
        this.service = service;
        this.altChannel = altChannel;
    }


    @Override
    public final void handleMessage(int maxClicks, Object clicksCompleted) {
        // With a null channel, channelIndex keeps whatever value it already had, and the tag is
        // stored under that earlier index.
        if (channel != null) {
            fragment.channelIndex = channel.getIndex();
        }

        Channel catchup = service;
        String tagLocation = catchup.getAdTag();
        if (tagLocation == null || tagLocation.isEmpty()) {
            tagLocation = catchup.getDefaultAdTag();
        }
        if (null != fragment.adsProvider && null != tagLocation && !tagLocation.isEmpty()) {
            fragment.adTagStore.put(fragment.channelIndex, tagLocation);
        }

        // The advert uses altChannel, not channel, and advertStarted is set whether or not a tag
        // was stored.
        fragment.advertPlayer.playAdvert(fragment.player, fragment.playerView, altChannel, fragment.adTagStore);
        fragment.advertStarted = true;
    }
}
