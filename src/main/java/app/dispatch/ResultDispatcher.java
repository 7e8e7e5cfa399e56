package app.dispatch;

import app.cells2.EpgCellHolder;
import app.config.BuildInfo;
import app.event.EpgRefreshedData;
import app.event.OpenSeriesInfoFullscreenFragmentData;


import com.soldatec.android.streaming.activity.MainFragment;

import notification.Event;
import notification.ListenerOwner;
import notification.TypedNotificationListener;

public final class ResultDispatcher implements TypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public ResultDispatcher(ListenerOwner listenerOwner, int i2) {
        this.kind = i2;
        this.owner = listenerOwner;
    }

    @Override
    public final void onTypedData(Event event) {
        int i2 = this.kind;
        ListenerOwner listenerOwner = this.owner;
        switch (i2) {
            case 0:
                MainFragment mainFragment = (MainFragment) listenerOwner;
                OpenSeriesInfoFullscreenFragmentData openSeriesInfoFullscreenFragmentData = (OpenSeriesInfoFullscreenFragmentData) event;
                mainFragment.rootView.post(new FullscreenInfoRunnable(mainFragment, openSeriesInfoFullscreenFragmentData.videoId, true));
                return;
            default:
                EpgCellHolder epgCellHolder = (EpgCellHolder) listenerOwner;
                EpgRefreshedData epgRefreshedData = (EpgRefreshedData) event;
                if (epgCellHolder.service.getEpgStreamId() == epgRefreshedData.egpStreamId) {
                    epgCellHolder.service.getName();
                    int cableId = BuildInfo.cableId;
                    epgCellHolder.refreshed = true;
                    if (epgCellHolder.visible) {
                        epgCellHolder.refreshEpg();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
