/*
 * Notification listener serving four kinds of owner, picked by a kind code fixed at construction;
 * owner and event are cast to the types that kind expects, so a mismatched pair throws a
 * ClassCastException. Kind 0 throttles and starts DVB searches for the main activity. Kind 1
 * refreshes the main fragment's preview when EPG data for its current channel arrives. Kind 2
 * hands a catch-up day selection to the controller's handler, and any other kind records the last
 * focused EPG view in the grid fragment.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import catchup.CatchupController;
import catchup.CatchupGroupDaySelectRunnable;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

import app.config.BuildInfo;

import app.data.Channel;
import app.data.DvbChannel;
import app.data.Channel2;

import app.event.CatchupDaySelectedEvent;
import app.event.DvbSearchStartData;
import app.event.EpgRefreshedData;
import app.event.FocusEpgEventChangedData;

import app.util.Logger2;

import notification.Event;
import notification.ListenerOwner;
import notification.TypedNotificationListener;

/**
 * Dispatcher that routes incoming events to the original listener implementations based on type.
 */
public final class EventDispatcher implements TypedNotificationListener {
    public final ListenerOwner target;
    public final int kind;

    public EventDispatcher(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTypedData(Event event) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                DvbSearchStartData startData = (DvbSearchStartData) event;
                Handler mainHandler = MainActivity.mainHandler;
                mainActivity.getClass();
                int buildValue = BuildInfo.level;
                startData.getClass();

                // Searches are limited to one per hour: with the last search at time T, any event
                // before T + 3,600,000 ms only logs and returns.
                if (mainActivity.lastDvbSearchTime + 3600000L > System.currentTimeMillis()) {
                    Log.i("MainActivity",
                            "Skipped refresh, since last DvbSearch was only 1 hour ago");
                } else if (mainActivity.tunerDialog == null && !mainActivity.isFinishing()) {
                    // While searches are deferred, the request is only remembered in
                    // searchPending, and lastDvbSearchTime stays unchanged.
                    if (mainActivity.deferSearch) {
                        mainActivity.searchPending = true;
                    } else {
                        mainActivity.runOnUiThread(new ScanRunnable(mainActivity, 0));
                        mainActivity.lastDvbSearchTime = System.currentTimeMillis();

                        mainActivity.runOnUiThread(new UsbAndNitScanTask(mainActivity, 1));
                    }
                }
                break;
            case 1:
                MainFragment mainFragment = (MainFragment) this.target;
                EpgRefreshedData refreshedData = (EpgRefreshedData) event;
                Channel channel = mainFragment.currentChannel;

                int streamId;
                // Only DvbChannel and Channel2 carry an EPG stream id; any other channel type, or
                // a null current channel, ends handling here.
                if (channel instanceof DvbChannel) {
                    streamId = ((DvbChannel) channel).epgStreamId;
                } else {
                    if (!(channel instanceof Channel2)) {
                        return;
                    }
                    streamId = ((Channel2) channel).epgStreamId;
                }

                // The preview runnable is posted only when the refreshed EPG stream matches the
                // current channel's stream.
                if (streamId == refreshedData.egpStreamId) {
                    MainFragment.mainHandler.post(mainFragment.previewRunnable);
                }
                break;
            case 2:
                CatchupController catchupController = (CatchupController) this.target;
                CatchupDaySelectedEvent daySelectedEvent = (CatchupDaySelectedEvent) event;
                Log.i("CatchupGroupAR",
                        "CatchupGroupDaySelected mode = ".concat(Logger2.catchupLevelName(catchupController.adapter.displayMode))
                );
                Runnable daySelectRunnable = new CatchupGroupDaySelectRunnable(
                        catchupController,
                        daySelectedEvent);
                // The day selection is processed later on the controller's own handler, not inside
                // this notification call.
                catchupController.handler.post(daySelectRunnable);
                break;
            default:
                EpgGridFragment epgFragment = (EpgGridFragment) this.target;
                FocusEpgEventChangedData data = (FocusEpgEventChangedData) event;
                int position = EpgGridFragment.DEFAULT_POSITION;
                epgFragment.getClass();
                data.getClass();
                View lastEpgView = data.lastEpgView;
                // A null lastEpgView leaves the grid untouched; otherwise the selected row is
                // cleared to -1 and the view is kept as the focused one.
                if (lastEpgView != null) {
                    epgFragment.selectedRow = -1;
                    epgFragment.focusedView = lastEpgView;
                }
                break;
        }
    }
}
