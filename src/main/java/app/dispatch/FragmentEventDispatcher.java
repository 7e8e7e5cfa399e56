package app.dispatch;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config.BuildInfo;
import app.data.ChannelItem;
import app.data.EpgEvent3;
import app.focus.RecyclerActionRow;
import app.hotel.HideProgressRunnable;
import app.hotel.HotelImageAdapter;
import app.hotel.ImagesHotelActionRow;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment;
import com.soldatec.android.streaming.dialog.DialogHelpers;

import notification.ListenerOwner;
import notification.UntypedNotificationListener;

public final class FragmentEventDispatcher implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public FragmentEventDispatcher(ListenerOwner listenerOwner, int i2) {
        this.kind = i2;
        this.owner = listenerOwner;
    }

    @Override
    public final void onUntypedData(Object obj) {
        boolean z;
        switch (this.kind) {
            case 0:
                MainFragment mainFragment = (MainFragment) this.owner;
                Handler handler = MainFragment.mainHandler;
                mainFragment.getClass();
                return;
            case 1:
                RecyclerActionRow<?> actionRow = (RecyclerActionRow<?>) this.owner;
                actionRow.rowView.post(new UiRefreshAction(actionRow, 3));
                return;
            case 2:
                EpgGridFragment epgGridFragment = (EpgGridFragment) this.owner;
                epgGridFragment.refreshEpgData();
                return;
            case 3:
                HotelImageAdapter hotelImageAdapter = ((ImagesHotelActionRow) this.owner).adapter;
                FragmentManager fragmentManager = hotelImageAdapter.fragment.getFragmentManager();
                if (fragmentManager != null) {
                    Fragment viewerFragment = fragmentManager.findFragmentByTag("image_viewer_fragment");
                    if (viewerFragment != null) {
                        fragmentManager.beginTransaction().remove(viewerFragment).commit();
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
                if (z) {
                    int cableId = BuildInfo.cableId;
                    hotelImageAdapter.activity.runOnUiThread(new HideProgressRunnable(hotelImageAdapter));
                    return;
                }
                return;
            case 4:
                EpgEventInfoFragment epgEventInfoFragment = (EpgEventInfoFragment) this.owner;
                epgEventInfoFragment.getClass();
                System.currentTimeMillis();
                Activity activity = epgEventInfoFragment.getActivity();
                if (activity != null) {
                    EpgEvent3 epgEvent3 = epgEventInfoFragment.currentEpg;
                    ChannelItem channelItem = epgEventInfoFragment.currentProduct;
                    if (epgEvent3 == null || channelItem == null) {
                        return;
                    }
                    activity.runOnUiThread(new EpgEventInfoBinder(epgEventInfoFragment, epgEvent3, channelItem));
                    return;
                }
                return;
            default:
                DialogHelpers dialogHelpers = (DialogHelpers) this.owner;
                dialogHelpers.dismiss();
                return;
        }
    }
}
