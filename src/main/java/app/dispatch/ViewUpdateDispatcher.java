package app.dispatch;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import adverts.AdvertsPanel;

import app.config.BuildInfo;
import app.data.StreamingApp;
import app.event.PlayVideoData;
import app.video.VideoFragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.info.AppInfoFragment;
import com.soldatec.android.streaming.dialog.AboutMooyDialog;
import com.soldatec.android.streaming.dialog.LicensesDialog;
import com.soldatec.android.streaming.dialog.LicenseTextUpdater;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.UntypedNotificationListener;

public final class ViewUpdateDispatcher implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public ViewUpdateDispatcher(ListenerOwner listenerOwner, int i2) {
        this.kind = i2;
        this.owner = listenerOwner;
    }

    @Override
    public final void onUntypedData(Object obj) {
        int i2 = this.kind;
        ListenerOwner listenerOwner = this.owner;
        switch (i2) {
            case 0:
                MainFragment mainFragment = (MainFragment) listenerOwner;
                Handler handler = MainFragment.mainHandler;
                synchronized (mainFragment) {
                    int cableId = BuildInfo.cableId;
                    mainFragment.requireActivity().runOnUiThread(new ViewAction(mainFragment, 2));
                }
                return;
            case 1:
                FrameLayout frameLayout = (FrameLayout) ((AdvertsPanel) listenerOwner).rootView.findViewById(R.id.advertsContainer);
                return;
            case 2:
                AppInfoFragment appInfoFragment = (AppInfoFragment) listenerOwner;
                View view = appInfoFragment.getView();
                if (view != null) {
                    StreamingApp streamingApp = appInfoFragment.app;
                    if (streamingApp != null) {
                        view.post(new AppInfoBinder(appInfoFragment, view, streamingApp));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                VideoFragment videoFragment = (VideoFragment) listenerOwner;
                videoFragment.getClass();
                int cableId2 = BuildInfo.cableId;
                NotificationCenter.post(NotificationType.PlayVideo, videoFragment, new PlayVideoData(videoFragment.currentItem, false, videoFragment.playAttempt + 1));
                return;
            case 4:
                AboutMooyDialog aboutMooyDialog = (AboutMooyDialog) listenerOwner;
                aboutMooyDialog.dismiss();
                return;
            default:
                LicensesDialog licenseDialog = (LicensesDialog) listenerOwner;
                licenseDialog.getNonNullActivity().runOnUiThread(new LicenseTextUpdater(licenseDialog));
                return;
        }
    }
}
