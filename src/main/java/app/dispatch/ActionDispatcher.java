package app.dispatch;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.epg.search.EpgSearchFragment;
import app.parentalcontrol.ParentalControlMenuDialog;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.video.DvbInfoFragment;
import com.soldatec.android.streaming.dialog.AboutMobileDialog;
import com.soldatec.android.streaming.dialog.LicensesDialog;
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
                    mainFragment.requireActivity().runOnUiThread(new UiRefreshAction(mainFragment, 2));
                }
                return;
            case 2:
                ParentalControlMenuDialog parentalControlMenuDialog = (ParentalControlMenuDialog) obj2;
                FragmentActivity activity = parentalControlMenuDialog.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(parentalControlMenuDialog);
                    transaction.commit();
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
                ((AboutMobileDialog) obj2).dismiss();
                return;
            default:
                LicensesDialog licenseDialog = (LicensesDialog) obj2;
                licenseDialog.getNonNullActivity().runOnUiThread(new LicenseListRefresher(licenseDialog));
                return;
        }
    }
}
