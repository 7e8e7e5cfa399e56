/*
 * Runnable that carries out one channel switch on a VideoFragment: it hides the info views, then
 * acts on the fragment's play mode. In mode 2 it starts delayed playback and may bring the video
 * to the foreground. In mode 1 it sends the channel through block, parental-control and
 * parental-rating PIN checks, and plays it directly only when none of them asks for a PIN. Any
 * other play mode does nothing after hiding the info views.
 */
package app.video;

import app.data.Channel;
import app.data.EpgEvent3;
import app.data.VodItem;
import app.event.PlayVideoData;
import app.settings.ClientConfigSettings;

public final class ChannelSwitchTask implements Runnable {
    public final VideoFragment fragment;
    public final Channel channel;
    public final String source;
    public final PlayVideoData options;
    public final String reason;
    /**
     * All five values are only stored here and read once in run, which passes reason on as the
     * second argument of the PIN-dialog calls.
     */
    public ChannelSwitchTask(VideoFragment fragment, Channel channel, String source, PlayVideoData options, String reason) {
        this.fragment = fragment;
        this.channel = channel;
        this.source = source;
        this.options = options;
        this.reason = reason;
    }

    @Override
    public void run() {

        final VideoFragment fragment = this.fragment;
        final Channel channel = this.channel;
        final String url = this.source;
        final PlayVideoData playVideoData = this.options;
        final String recordUrl = this.reason;

        fragment.hideInfoViews();
        // Only modes 2 and 1 are handled, and there is no default case.
        switch(fragment.playMode) {
            case 2:
                switchVideo(channel, url, playVideoData);
                break;
            case 1:
                    fragment.showLoading(false);
                    // The order matters: a blocked channel takes the first PIN path even if it is
                    // also under parental control.
                    if (channel.isBlocked()) {
                        fragment.playWithPinCheck(channel, recordUrl);
                    } else if (channel.isParentalControl()) {
                        fragment.playWithParentalPin(channel, recordUrl);
                    } else {
                        final ClientConfigSettings config = ClientConfigSettings.getInstance();
                        if (config.parentalRatingEnabled) {
                            if (channel instanceof VodItem) {
                                // Rating checks apply only when currentCatchupIndex is above 0 and
                                // the last PIN entry has expired. For example, with lastPinTime 0
                                // and a timeout of 60000 ms, any current time above 60000 counts
                                // as expired.
                                if (fragment.currentCatchupIndex > 0 && fragment.lastPinTime + config.verifiedParentalRatingPinTimeoutMsec < System.currentTimeMillis()) {
                                    // For example, an index of 12 and an item rating of 16 asks
                                    // for a PIN, while an index of 16 or more plays the item.
                                    if (fragment.currentCatchupIndex < ((VodItem) channel).parentalRating) {
                                        fragment.playWithPinCheck2(channel, recordUrl);
                                        return;
                                    }
                                }
                            } else {
                                // For live channels the rating comes from the current EPG event
                                // rather than from the channel itself.
                                EpgEvent3 event = channel.getEvent(fragment.getHostActivity(), false);
                                if (event != null && event.parentalControl && !channel.isParentalControl()) {
                                    fragment.playWithParentalPin(channel, recordUrl);
                                    return;
                                } else if (fragment.currentCatchupIndex > 0 && fragment.lastPinTime + config.verifiedParentalRatingPinTimeoutMsec < System.currentTimeMillis()) {
                                    // Without an event the rating is unknown, so a PIN is required
                                    // whenever the expiry check above holds.
                                    if (event == null) {
                                        fragment.playWithPinCheck2(channel, recordUrl);
                                        return;
                                    }
                                    if (fragment.currentCatchupIndex < event.parentalRating) {
                                        fragment.playWithPinCheck2(channel, recordUrl);
                                        return;
                                    }
                                }
                            }
                        }
                        // This is reached only when no check returned early. The third argument is
                        // true once the fragment reports a positive bufferState.
                        fragment.playVideo2(channel, url, fragment.bufferState > 0);
                    }
                    break;
        }
    }

    /**
     * Plays through the delayed path. Maximizing happens only when the request's options ask to
     * bring the video to the foreground.
     */
    private void switchVideo(final Channel channel, final String url, final PlayVideoData options) {

        final VideoFragment fragment = this.fragment;
        fragment.playVideoWithDelay(channel, url, fragment.bufferState > 0);
        if (options.bringVideoToForeground) {
            fragment.maximize(false);
        }
    }
}
