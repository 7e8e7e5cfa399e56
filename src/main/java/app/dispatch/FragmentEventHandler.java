/*
 * Reacts to typed events in one of three ways chosen by kind, casting both the owner and the event
 * to the classes that kind expects. Kind 0 posts a fullscreen VOD info runnable to the main
 * fragment's handler. Kind 1 and every other kind serve the two kinds of cell view holder. Each
 * cell refreshes itself only when an EPG-refreshed event names its own stream id.
 */
package app.dispatch;

import android.os.Handler;

import notification.Event;
import notification.ListenerOwner;
import notification.TypedNotificationListener;
import com.soldatec.android.streaming.activity.MainFragment;
import app.event.EpgRefreshedData;
import app.event.OpenVodInfoFullscreenFragmentData;
import app.cells2.RefreshTask;
import app.cells2.ServiceCellViewHolder;
import app.video.CellRefreshRunnable;
import app.video.ChannelListCellViewHolder;


public final class FragmentEventHandler implements TypedNotificationListener {

    public final int kind;
    public final ListenerOwner target;

    public FragmentEventHandler(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTypedData(Event ev) {
        switch (kind) {
            case 0:
                MainFragment mainFragment = (MainFragment) target;
                OpenVodInfoFullscreenFragmentData event = (OpenVodInfoFullscreenFragmentData) ev;
                Handler handler = MainFragment.mainHandler;
                // The video id comes from the event, and false is passed unchanged as the
                // runnable's third argument.
                MainFragment.mainHandler.post(new FullscreenInfoRunnable(mainFragment, event.videoId, false));
                return;
            case 1:
                ServiceCellViewHolder viewHolder = (ServiceCellViewHolder) target;
                EpgRefreshedData epgRefreshedEvent = (EpgRefreshedData) ev;
                // Events for other streams are ignored, so each cell reacts only to its own
                // channel's EPG update.
                if (viewHolder.item2.getEpgStreamId() == epgRefreshedEvent.egpStreamId) {
                    viewHolder.item2.getName();
                    RefreshTask refreshTask = new RefreshTask(viewHolder);
                    // Posting through the item view queues the refresh on the UI thread instead of
                    // running it inside event delivery.
                    viewHolder.itemView.post(refreshTask);
                }
                return;
            default:
                // Any kind other than 0 and 1 is treated as a channel-list cell.
                ChannelListCellViewHolder channelViewHolder = (ChannelListCellViewHolder) target;
                epgRefreshedEvent = (EpgRefreshedData) ev;
                if (channelViewHolder.channel.getEpgStreamId() == epgRefreshedEvent.egpStreamId) {
                    channelViewHolder.channel.getName();
                    channelViewHolder.itemView.post(new CellRefreshRunnable(channelViewHolder));
                }
                return;
        }
    }
}
