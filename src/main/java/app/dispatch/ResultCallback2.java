package app.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.util.Log;

import app.data.ChannelItem;
import app.data.EpgEvent3;
import app.event.EpgRefreshedData;
import app.event.StartActivityData;
import app.focus.BaseFragment;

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
                if (!mainFragment.paused) {
                    try {
                        mainFragment.startActivity(startActivityData.intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Log.e("MainFragment", "Exception starting activity: " + e);
                        mainFragment.requireActivity().runOnUiThread(new StartActivityFailedRunnable(mainFragment, startActivityData));
                        return;
                    }
                }
                return;
            default:
                EpgEventInfoFragment epgEventInfoFragment = (EpgEventInfoFragment) this.owner;
                EpgRefreshedData epgRefreshedData = (EpgRefreshedData) event;
                int i2 = EpgEventInfoFragment.defaultCode;
                Activity activity = epgEventInfoFragment.getActivity();
                if (activity != null) {
                    EpgEvent3 epgEvent3 = epgEventInfoFragment.currentEpg;
                    ChannelItem channelItem = epgEventInfoFragment.currentProduct;
                    if (epgEvent3 == null || channelItem == null || epgEvent3.channel.channelId != epgRefreshedData.egpStreamId) {
                        return;
                    }
                    activity.runOnUiThread(new EpgEventInfoBinder(epgEventInfoFragment, epgEvent3, channelItem));
                    return;
                }
                return;
        }
    }
}
