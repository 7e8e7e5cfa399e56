package app.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.util.Log;

import app.data.ChannelItem;
import app.data.EpgEvent3;
import app.event.EpgRefreshedData;
import app.event.StartActivityData;
import app.feedback.FailureAction;
import app.focus.BaseFragment;
import app.ui.EpgUiAction;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment;

import notification.Event;
import notification.TypedNotificationListener;

public final class ResultCallback2 implements TypedNotificationListener {
    public final int kind;
    public final BaseFragment owner;

    public ResultCallback2(BaseFragment baseFragment, int i2) {
        this.kind = i2;
        this.owner = baseFragment;
    }

    @Override
    public final void onTypedData(Event event) {
        switch (this.kind) {
            case 0:
                MainFragment mainFragment = (MainFragment) this.owner;
                StartActivityData startActivityData = (StartActivityData) event;
                if (!mainFragment.isPaused) {
                    try {
                        mainFragment.w0(startActivityData.intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Log.e("MainFragment", "Exception starting activity: " + e);
                        mainFragment.A0().runOnUiThread(new FailureAction(mainFragment, 2));
                        return;
                    }
                }
                return;
            default:
                EpgEventInfoFragment epgEventInfoFragment = (EpgEventInfoFragment) this.owner;
                EpgRefreshedData epgRefreshedData = (EpgRefreshedData) event;
                int i2 = EpgEventInfoFragment.defaultCode;
                Activity activity = epgEventInfoFragment.B();
                if (activity != null) {
                    EpgEvent3 epgEvent3 = epgEventInfoFragment.epgEvent;
                    ChannelItem channelItem = epgEventInfoFragment.channelItem;
                    if (epgEvent3 == null || channelItem == null || epgEvent3.channel.epgStreamId != epgRefreshedData.egpStreamId) {
                        return;
                    }
                    activity.runOnUiThread(new EpgUiAction(epgEventInfoFragment, epgEvent3, channelItem, 1));
                    return;
                }
                return;
        }
    }
}
