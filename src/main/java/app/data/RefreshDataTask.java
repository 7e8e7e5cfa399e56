/*
 * A Task that discards the data cached in a DataStore and overwrites the persisted copies. Each
 * cached value is nulled or replaced by an empty list, and for most of them the matching save
 * method is called or a save task is queued through TaskExecutor right after, so what gets saved
 * is the emptied value. It then posts one refresh notification per data kind, with this task as
 * sender and no data.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;

import java.util.ArrayList;

import notification.NotificationCenter;
import notification.NotificationType;
import app.task.Task;
import app.task.TaskExecutor;

public final class RefreshDataTask extends Task {

    private static final String LOG_TAG = "DataStore";

    public final DataStore dataStore;
    public final Activity activity;

    public RefreshDataTask(DataStore dataStore, MainActivity activity) {
        super(9, "getEpgStream");
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        dataStore.clientConfig = null;
        // responsibleServer is static, so clearing it affects every DataStore, not just this one.
        DataStore.responsibleServer = null;
        TaskExecutor.execute(new SaveClientConfigTask(dataStore, activity));
        dataStore.allItems = null;
        dataStore.playableItems = null;
        dataStore.availableItems = null;
        dataStore.mostViewedItems = null;
        dataStore.allItemIds = null;
        dataStore.availableItemIds = null;
        dataStore.playableItemIds = null;
        dataStore.streamGroups = new ArrayList<>();
        TaskExecutor.execute(new SaveProductsTask(dataStore, activity));
        dataStore.services = new ArrayList<>();
        // saveServices, saveStreams and saveCatchupGroups are called directly on this thread,
        // unlike the tasks handed to TaskExecutor.
        dataStore.saveServices(activity);
        dataStore.streams = new ArrayList<>();
        dataStore.saveStreams(activity);
        dataStore.bouquets = new ArrayList<>();
        TaskExecutor.execute(new SaveBouquetsTask(dataStore, activity));
        // Empty lists rather than null are set before the save tasks that read them, since
        // SaveAdvertsTask, SaveRecordingTasksTask and SaveVideosTask call toArray on these lists.
        dataStore.recordingTasks = new ArrayList<>();
        TaskExecutor.execute(new SaveRecordingTasksTask(dataStore, activity));
        dataStore.categories = new ArrayList<>();
        dataStore.vodLibraries = new ArrayList<>();
        TaskExecutor.execute(new SaveCategoriesTask(dataStore, activity));
        dataStore.lastCatchupRefreshTime = 0;
        dataStore.channelGroups = new ArrayList<>();
        dataStore.saveCatchupGroups(activity);
        dataStore.vodSeriesCache = null;
        dataStore.vodCache = null;
        dataStore.vods = new ArrayList<>();
        dataStore.pendingVods = new ArrayList<>();
        // The map is cleared in place rather than replaced, so any code holding the same map sees
        // it empty.
        dataStore.vodsById.clear();
        TaskExecutor.execute(new SaveVideosTask(dataStore, activity));
        dataStore.tvApps = new ArrayList<>();
        TaskExecutor.execute(new SaveAppsTask(dataStore, activity));
        dataStore.adverts = new ArrayList<>();
        TaskExecutor.execute(new SaveAdvertsTask(dataStore, activity));

        NotificationCenter.post(NotificationType.ClientConfigRefreshed, this, null);
        NotificationCenter.post(NotificationType.ProductsRefreshed, this, null);
        Log.i(LOG_TAG, "ServicesRefreshed(1)");
        NotificationCenter.post(NotificationType.ServicesRefreshed, this, null);
        NotificationCenter.post(NotificationType.StreamsRefreshed, this, null);
        NotificationCenter.post(NotificationType.RecordingTasksRefreshed, this, null);
        NotificationCenter.post(NotificationType.CategoriesRefreshed, this, null);
        NotificationCenter.post(NotificationType.CatchupsGroupsRefreshed, this, null);
        NotificationCenter.post(NotificationType.VodLibrariesRefreshed, this, null);
        NotificationCenter.post(NotificationType.TvAppsRefreshed, this, null);
        NotificationCenter.post(NotificationType.AdvertsRefreshed, this, null);
    }
}
