/*
 * Issues the full set of data refresh requests in one task, in a fixed order. Client data comes
 * first, then streams or products depending on config and device type. After that come services,
 * bouquets, recording tasks, category and catch-up groups, VOD libraries, videos and series, TV
 * apps when an apps row is enabled, adverts and feature packages.
 */
package app.data;

import android.app.Activity;

import app.task.Task;

import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.MainActivity;

import app.settings.ClientConfigSettings;

public final class LicenseRefreshTask extends Task {
    public final DataStore dataStore;
    public final Activity activity;

    public LicenseRefreshTask(DataStore dataStore, MainActivity activity) {
        super(6, "License enabled full data refresh");
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public void perform() {
        // The config flags checked below are read right after this call returns.
        this.dataStore.refreshClientData(this.activity);
        // Streams are fetched when the config asks for IPTV content, or when the device falls into
        // any of the three form-factor checks. Otherwise products are fetched instead of streams.
        if (ClientConfigSettings.getInstance().getIptvContent || MainApplication.isTouchscreenNonTv(this.activity)
                || MainApplication.isLeanbackDevice(this.activity) || MainApplication.isNeitherTouchscreenNorTv(this.activity)) {
            DataStore.refreshStreams(this.dataStore, this.activity);
        } else {
            DataStore.refreshProducts(this.dataStore, this.activity);
        }
        // The false argument is passed through to refreshServices unchanged.
        DataStore.refreshServices(this.dataStore, this.activity, false);
        this.dataStore.refreshBouquets(this.activity);
        DataStore.refreshRecordingTasks(this.dataStore, this.activity);
        DataStore.refreshCategoryGroups(this.dataStore, this.activity);
        DataStore.refreshCatchupGroups(this.dataStore, this.activity);
        this.dataStore.refreshVodLibraries(this.activity);
        DataStore.refreshVideosAndSeries(this.dataStore, this.activity);
        // TV apps are requested only if either apps-row option is on, whether for the main screen
        // or for VOD.
        if (ClientConfigSettings.getInstance().showAppsRow || ClientConfigSettings.getInstance().showAppsRowOnVod) {
            this.dataStore.refreshTvApps(this.activity);
        }
        this.dataStore.refreshAdverts(this.activity);
        this.dataStore.refreshFeaturePackages(this.activity);
    }
}
