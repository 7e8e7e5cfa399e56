package app.dispatch;

import android.os.Handler;

import app.epg.search.EpgSearchFragment;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;

import notification.UntypedNotificationListener;

import org.json.JSONObject;

public final class EventDispatcher2 implements UntypedNotificationListener {
    public final int kind;
    public final Object owner;

    public EventDispatcher2(Object obj, int i2) {
        this.kind = i2;
        this.owner = obj;
    }

    @Override
    public final void onUntypedData(Object obj) {
        int i2 = this.kind;
        Object obj2 = this.owner;
        switch (i2) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj2;
                Handler handler = MainActivity.mainHandler;
                mainActivity.updateState(false);
                return;
            case 1:
                MainFragment mainFragment = (MainFragment) obj2;
                mainFragment.rootView.post(new FragmentTextTask(mainFragment, ((JSONObject) obj).optString("text"), false));
                mainFragment.rootView.post(new FragmentUiAction(mainFragment, 3));
                return;
            default:
                EpgSearchFragment epgSearchFragment = (EpgSearchFragment) obj2;
                Handler handler2 = EpgSearchFragment.mainHandler;
                epgSearchFragment.refreshEpg();
                return;
        }
    }
}
