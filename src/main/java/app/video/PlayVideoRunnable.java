/*
 * Runnable that asks for the fragment's current channel to be played again by posting a PlayVideo
 * notification with the channel and an incremented buffer state.
 */
package app.video;

import app.data.Channel;
import app.data.Channel2;
import app.data.DataStore;
import app.data.DvbChannel;
import app.event.PlayVideoData;

import app.config.BuildInfo;

import notification.NotificationCenter;
import notification.NotificationType;

public final class PlayVideoRunnable implements Runnable {
    public final VideoFragment fragment;

    public PlayVideoRunnable(VideoFragment fragment){
    this.fragment = fragment;
  }

    @Override
    public final void run(){
    int logLevel = BuildInfo.logLevel;
    Channel channel = fragment.currentItem;

    // Channel2 and DvbChannel items are replaced by the DataStore entry with the same stream or
    // service id; any other item is posted as it is.
    if (fragment.currentItem instanceof Channel2) {
         channel = DataStore.getInstance().findStreamById(((Channel2) fragment.currentItem).channelId);
     } else if (fragment.currentItem instanceof DvbChannel) {
         channel = DataStore.getInstance().findServiceById(((DvbChannel) fragment.currentItem).serviceId);
     }    
     // If the lookup finds nothing, or the current item is null, no notification is posted.
     if (channel != null) {
         channel.getName();
         // For example, a bufferState of 2 sends 3; the false flag is passed straight to
         // PlayVideoData.
         NotificationCenter.post(NotificationType.PlayVideo, this,
                 new PlayVideoData(channel, false, fragment.bufferState + 1));
     }
    }   
}
