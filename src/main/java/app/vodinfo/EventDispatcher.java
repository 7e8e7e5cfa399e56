/*
 * Receives typed notifications and handles them for one of three owners, chosen by kind. Kind 0
 * rebinds a SeriesInfoFragment when the info of its series is refreshed. Kind 1 refreshes a
 * PlayerControlsView when the EPG of its current channel changes. Any other kind forwards a
 * function-key press to a VideoFragment. Each branch casts both the owner and the event, so kind
 * must match the target's type and the events it receives.
 */
package app.vodinfo;

import android.util.Log;

import app.cells2.DispatchTask;
import app.data.Channel;
import app.data.Channel2;
import app.data.DataStore;
import app.data.DvbChannel;
import app.data.VodItem;
import app.event.EpgRefreshedData;
import app.event.FunctionKeyPressedData;
import app.event.VodSeriesInfoRefreshedData;
import app.video.PlayerControlsView;
import app.video.VideoFragment;
import notification.Event;
import notification.ListenerOwner;
import notification.TypedNotificationListener;
import app.task.TaskExecutor;

public final class EventDispatcher implements TypedNotificationListener {

    public final int kind;

    public final ListenerOwner target;

    public EventDispatcher(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTypedData(Event event) {
        switch (kind) {
            case 0x0:
                SeriesInfoFragment inst = (SeriesInfoFragment) target;
                VodSeriesInfoRefreshedData serieInfoEvent = (VodSeriesInfoRefreshedData) event;
                VodItem current = inst.series;
                // Events for any other series are ignored, as are all events while the fragment
                // shows no series.
                if (current == null || current.id != serieInfoEvent.videoId) {
                    return;
                } else {
                    final VodItem seeriesInfo = DataStore.getInstance().getVod(serieInfoEvent.videoId);
                    // If the store has no entry for the id, the fragment's isEnabled is called
                    // instead of rebinding.
                    if (seeriesInfo == null) {
                        inst.isEnabled();
                    } else {
                        // The fresh item travels as the single argument of a SelectEpisodeTask,
                        // which TaskExecutor runs to call bindSeries.
                        TaskExecutor.execute(new SelectEpisodeTask(inst, new Object[]{seeriesInfo}), "updating serie info");
                    }
                    break;
                }
            case 0x1:
                final PlayerControlsView playerCtx = (PlayerControlsView) target;
                EpgRefreshedData epgEvent = (EpgRefreshedData) event;
                Channel channel = playerCtx.currentChannel;
                int streamID;
                // Only DvbChannel and Channel2 carry an EPG stream id. For any other channel, or
                // none, the event is dropped.
                if (channel instanceof DvbChannel) {
                    streamID = ((DvbChannel) channel).epgStreamId;
                } else if (channel instanceof Channel2) {
                    streamID = ((Channel2) channel).epgStreamId;
                } else {
                    break;
                }
                if (streamID == epgEvent.egpStreamId) {
                    // Posting to the root view runs the refresh on that view's UI thread rather
                    // than on the notifying thread.
                    playerCtx.rootView.post(playerCtx::updateContent);
                    break;
                } else {
                    break;
                }
            default:
                VideoFragment vc = (VideoFragment) target;
                FunctionKeyPressedData functionKey = (FunctionKeyPressedData) event;
                // The overlay flag is checked while holding the fragment's monitor. Key presses
                // arriving while the overlay is hidden are dropped.
                synchronized (vc) {
                    Log.i("VideoFragment", "onFunctionKeyPressed");
                    if (vc.channelOverlayShown) {
                        TaskExecutor.execute(new DispatchTask(vc, functionKey, 1), "onFunctionKeyPressed");
                    }
                }
                break;
        }
    }
}
