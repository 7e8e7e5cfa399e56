/*
 * Dialog button handler that retries playback of the current channel. It resets bufferState, and
 * for a channel item with no message 1 queued on keyRepeater it cancels the pending
 * playerListener, looks the channel up again in DataStore and posts a PlayVideo notification for
 * it.
 */
package app.video;

import android.content.DialogInterface;

import app.data.Channel;
import app.data.Channel2;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.DvbChannel;
import app.config.BuildInfo;
import app.event.PlayVideoData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class RetryPlayClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;

    public RetryPlayClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.bufferState = 0;
        // A queued message 1 on keyRepeater, or an item that is not a ChannelItem, skips the
        // retry; bufferState is reset in every case.
        if ((fragment.currentItem instanceof ChannelItem)
            && !fragment.keyRepeater.hasMessages(1)
        ) {
            fragment.keyRepeater.removeCallbacks(
                fragment.playerListener
            );
            int level = BuildInfo.logLevel;
            Channel channel = fragment.currentItem;
            // Stream and DVB channels are swapped for the DataStore entry with the same id, and
            // other channel items are retried as they are; if the lookup finds nothing, no
            // notification is posted.
            if ((fragment.currentItem) instanceof Channel2) {
                channel = DataStore.getInstance().findStreamById(
                    ((Channel2) fragment.currentItem).channelId
                );
            } else if ((fragment.currentItem) instanceof DvbChannel) {
                channel = DataStore.getInstance().findServiceById(
                    ((DvbChannel) fragment.currentItem).serviceId
                );
            }
            if (channel != null) {
                NotificationCenter.post(NotificationType.PlayVideo, fragment, (new PlayVideoData(channel, false, 0)));
            }
        }
    }
}
