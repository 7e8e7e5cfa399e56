package app.dispatch;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.epg.search.EpgSearchFragment;
import app.parentalcontrol.ParentalControlMenuDialog;
import app.ui.UiRefreshAction;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.video.DvbInfoFragment;
import com.soldatec.android.streaming.dialog.AboutMobileDialog;
import com.soldatec.android.streaming.dialog.LicenseDialog;
import com.soldatec.android.streaming.dialog.LicenseListRefresher;

import notification.UntypedNotificationListener;

public final class ActionDispatcher implements UntypedNotificationListener {
    public final int kind;
    public final Object owner;

    public ActionDispatcher(Object obj, int i2) {
        this.kind = i2;
        this.owner = obj;
    }

    @Override
    public final void onUntypedData(Object obj) {
        int i2 = this.kind;
        Object obj2 = this.owner;
        switch (i2) {
            case 0:
                ((MainActivity) obj2).updateState(true);
                return;
            case 1:
                MainFragment mainFragment = (MainFragment) obj2;
                synchronized (mainFragment) {
                    mainFragment.A0().runOnUiThread(new UiRefreshAction(mainFragment, 2));
                }
                return;
            case 2:
                ParentalControlMenuDialog parentalControlMenuDialog = (ParentalControlMenuDialog) obj2;
                FragmentActivity activity = parentalControlMenuDialog.B();
                if (activity != null) {
                    androidx.fragment.app.v_2 fragmentManager = activity.r();
                    fragmentManager.getClass();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    transaction.n(parentalControlMenuDialog);
                    transaction.g();
                    return;
                }
                return;
            case 3:
                EpgSearchFragment epgSearchFragment = (EpgSearchFragment) obj2;
                Handler handler = EpgSearchFragment.mainHandler;
                epgSearchFragment.refreshEpg();
                return;
            case 4:
                DvbInfoFragment dvbInfoFragment = (DvbInfoFragment) obj2;
                dvbInfoFragment.getClass();
                return;
            case 5:
                ((AboutMobileDialog) obj2).x0();
                return;
            default:
                LicenseDialog licenseDialog = (LicenseDialog) obj2;
                licenseDialog.getNonNullActivity().runOnUiThread(new LicenseListRefresher(licenseDialog));
                return;
        }
    }
}
