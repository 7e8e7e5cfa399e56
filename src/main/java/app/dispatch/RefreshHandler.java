/*
 * Handles untyped notifications for four owners, chosen by type. Type 0 resets the app's stored
 * state: it clears preferences and favorites, queues a DataStore refresh, reloads services from
 * the source the device and configuration select, and drops caches. It then announces refreshed
 * services, streams and products, resets the stored build markers, sets the first-hotel-init flag
 * and opens the language screen. Type 1 debounces the catch-up list refresh, type 2 refreshes EPG
 * grid data, and any other type toggles playback.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

import java.util.ArrayList;

import catchup.CatchupRecordingFragment;
import app.data.ParentalSettings;
import app.data.DataStore;
import app.data.DataStoreRefresh;
import app.data.PreferencesStore;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.UntypedNotificationListener;
import app.settings.ClientConfigSettings;
import app.task.TaskExecutor;
import app.video.VideoFragment;

public final class RefreshHandler implements UntypedNotificationListener {
    public final int type;
    public final ListenerOwner target;

    public RefreshHandler(final ListenerOwner target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onUntypedData(final Object data) {
        switch (type) {
            case 0: {
                final MainActivity activity = (MainActivity) target;
                PreferencesStore.clearPreferences(activity);
                final DataStore store = DataStore.getInstance();
                store.favoriteStreams.clear();
                DataStore.toJsonArray(store.favoriteStreams.toArray(new ParentalSettings[0])).toString();
                TaskExecutor.execute(new DataStoreRefresh(store, activity));
                store.resetCaches(activity);
                // Without login credentials both lists become empty. With credentials, plain
                // services load only when DVB services are off in the client config and the device
                // is not a DVB, tuner or hybrid device; otherwise DVB services load.
                if (!SoldatecDrm.getInst().isLoginCredentialsSet()) {
                    store.services = new ArrayList<>();
                    store.streams = new ArrayList<>();
                } else if (!ClientConfigSettings.getInstance().dvbServicesEnabled
                        && !MainApplication.isDvbDevice(activity)
                        && !MainApplication.isTunerDevice(activity)
                        && !MainApplication.isHybridDevice(activity)) {
                    store.loadServices(activity);
                } else {
                    store.loadDvbServices(activity);
                }
                // Caches and indexes are cleared after the reload and before the three refresh
                // notifications are posted.
                store.serviceCache = null;
                store.streamCache = null;
                store.productCache = null;
                store.licenseCache = null;
                store.serviceIndex = null;
                store.streamIndex = null;
                store.productIndex = null;
                Log.i("DataStore", "ServicesRefreshed(2)");
                NotificationCenter.post(NotificationType.ServicesRefreshed, store, null);
                NotificationCenter.post(NotificationType.StreamsRefreshed, store, null);
                NotificationCenter.post(NotificationType.ProductsRefreshed, store, null);
                activity.addFavoriteStreams();
                // Empties the stored build date and sets the stored version code to -1; apply()
                // writes the change asynchronously.
                final SharedPreferences.Editor editor = PreferencesStore.getEditor(activity);
                if (editor != null) {
                    editor.putString("com.bromteck.multicables.android.streamingbuildDateTime", "");
                    editor.putInt("com.bromteck.multicables.android.streamingversionCode", -1);
                    editor.apply();
                }
                // A separate editor sets the first-hotel-init flag to true.
                final SharedPreferences.Editor hotel_editor = PreferencesStore.getEditor(activity);
                if (hotel_editor != null) {
                    hotel_editor.putBoolean("com.bromteck.multicables.android.streamingfirstHotelInit", true);
                    hotel_editor.apply();
                }
                // ActivityTask type 1 opens HotelLanguageActivity on the UI thread.
                activity.runOnUiThread(new ActivityTask(activity, 1));
                break;
            }
            case 1: {
                final CatchupRecordingFragment fragment = (CatchupRecordingFragment) target;
                final Handler handler = CatchupRecordingFragment.mainHandler;
                final Runnable refresh = fragment.refreshListener;
                // Removing the pending callback before reposting keeps one refresh queued. A burst
                // of notifications keeps pushing it back, so it runs 3000 ms after the last one.
                handler.removeCallbacks(refresh);
                handler.postDelayed(refresh, 3000L);
                break;
            }
            case 2: ((EpgGridFragment) target).refreshEpgData(); break;
            default: ((VideoFragment) target).playpause(); break;
        }
    }
}
