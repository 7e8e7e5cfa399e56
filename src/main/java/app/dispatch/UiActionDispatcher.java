package app.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import adverts.AdvertRotator;

import androidx.fragment.app.FragmentManager;

import app.epg.search.EpgSearchFragment;
import app.event.NewMessageFromCasData;
import app.parentalcontrol.AdvancedConfigDialog;
import app.search.SearchFragment;
import app.search.SearchPresenterContract;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import notification.ListenerOwner;
import notification.UntypedNotificationListener;

import org.json.JSONObject;

public final class UiActionDispatcher implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public UiActionDispatcher(ListenerOwner listenerOwner, int i2) {
        this.kind = i2;
        this.owner = listenerOwner;
    }

    @Override
    public final void onUntypedData(Object obj) {
        int i2 = this.kind;
        ListenerOwner listenerOwner = this.owner;
        switch (i2) {
            case 0:
                MainActivity mainActivity = (MainActivity) listenerOwner;
                Handler handler = MainActivity.mainHandler;
                mainActivity.updateState(false);
                return;
            case 1:
                MainFragment mainFragment = (MainFragment) listenerOwner;
                Handler handler2 = MainFragment.mainHandler;
                Activity activity = mainFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new CasMessageRunnable(activity, new NewMessageFromCasData(((JSONObject) obj).optString("text"))));
                    return;
                }
                return;
            case 2:
                AdvancedConfigDialog advancedConfigDialog = (AdvancedConfigDialog) listenerOwner;
                FragmentManager fragmentManager = advancedConfigDialog.getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.beginTransaction().remove(advancedConfigDialog).commit();
                    return;
                }
                return;
            case 3:
                ((AdvertRotator) listenerOwner).loadAdverts();
                return;
            case 4:
                EpgSearchFragment epgSearchFragment = (EpgSearchFragment) listenerOwner;
                Handler handler3 = EpgSearchFragment.mainHandler;
                epgSearchFragment.refreshEpg();
                return;
            case 5:
                SearchPresenterContract searchPresenterContract = ((SearchFragment) listenerOwner).presenter;
                if (searchPresenterContract != null) {
                    searchPresenterContract.refresh();
                    return;
                } else {
                    Log.e("VodSearchFragment", "mPresenter is null");
                    return;
                }
            default:
                InputPinDialog inputPinDialog = (InputPinDialog) listenerOwner;
                inputPinDialog.dismiss();
                return;
        }
    }
}
