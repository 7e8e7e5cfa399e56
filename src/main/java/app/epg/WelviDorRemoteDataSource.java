/*
 * Loads EPG data for every DVB service and every stream known to DataStore, submitting one
 * background task per entry. Each task either queues a CDN download through EpgDownloader, when
 * the client config has EPG CDN URLs, or sends a getEpgStream request through PriorityCasQueue,
 * whose reply EpgRequestCallback handles. Both paths share lastRefreshTimes, keyed by EPG stream
 * id, to skip a stream refreshed within the last 3 hours; the CDN path stamps it when queueing,
 * the server path when a successful reply arrives. getInstance lazily creates one shared instance.
 */
package app.epg;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import app.data.ApiMethod;
import app.data.Channel2;
import app.data.Config;
import app.data.DataStore;
import app.data.DvbChannel;
import app.data.EpgEvent2;
import app.drm.cas.PriorityCasQueue;
import app.drm.cas.EpgDownloader;
import app.settings.ClientConfigSettings;

import datasource.EpgEventsDataSource;

import java.util.ArrayList;
import java.util.HashMap;

import app.task.Task;
import app.task.TaskExecutor;

import app.config.BuildInfo;

public final class WelviDorRemoteDataSource implements EpgEventsDataSource {
    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully built object.
     */
    public static volatile WelviDorRemoteDataSource instance = null;
    public final Context context;
    /**
     * Raised once per CDN download attempt, before the duplicate check, so a request already in
     * the queue still adds one.
     */
    public int pendingCount = 0;
    /**
     * Last refresh time in milliseconds per EPG stream id; every access swallows index and null
     * errors, and a failed read leaves the stream treated as never refreshed.
     */
    public final SparseArray<Long> lastRefreshTimes = new SparseArray<>();

    public WelviDorRemoteDataSource(Context context) {
        this.context = context;
    }

    /**
     * Logs and tells the callback that the data is not available; the owner argument is not used.
     */
    public static void reportNoDvbTuner(WelviDorRemoteDataSource owner, EpgEventsDataSource.LoadEpgCallback callback) {
        Log.e("WelviDorRemoteDataSour", "No DVB tuner");
        callback.onDataNotAvailable();
    }

    @Override
    public final void release() {
    }

    @Override
    public final void subscribe(String epgId, EpgEventsDataSource.EpgEventListener listener) {
    }

    @Override
    public final void onEvent(EpgEvent2 event) {
    }

    public static void fetchEpgFromServer(WelviDorRemoteDataSource owner, Activity activity, int epgStreamId, EpgEventsDataSource.LoadEpgCallback callback) {
        int debugLevel = BuildInfo.debugLevel;
        long startTime = System.currentTimeMillis();
        long lastRefresh = 0;
        try {
            // The default 0 makes an unseen stream pass the check below, since 0 + 10800000 is far
            // below any current clock value.
            Long l2 = owner.lastRefreshTimes.get(epgStreamId, 0L);
            if (l2 != null) {
                lastRefresh = l2;
            }
        } catch (ArrayIndexOutOfBoundsException | NullPointerException unused) {
        }
        // refresh at most every 3 hours
        if (10800000 + lastRefresh > startTime) {
            int debugLevel2 = BuildInfo.debugLevel;
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The window is sent as hours relative to now: epgDaysBack 2 and epgDaysAhead 7 give from
        // "-48" and to "168"; epgDaysBack of 0 or less falls back to "-6".
        int epgDaysBack = 6;
        if (ClientConfigSettings.getInstance().epgDaysBack > 0) {
            epgDaysBack = ClientConfigSettings.getInstance().epgDaysBack * 24;
        }
        int epgDaysAhead = ClientConfigSettings.getInstance().epgDaysAhead * 24;
        params.put("epgStreamId", "" + epgStreamId);
        params.put("from", "-" + epgDaysBack);
        params.put("to", "" + epgDaysAhead);
        // No refresh time is stamped here; EpgRequestCallback does it on success using startTime,
        // so repeated loads before a reply each send a request.
        PriorityCasQueue.enqueueWithoutLicense(new EpgRequestCallback(owner, activity, epgStreamId, callback, startTime), activity, ApiMethod.getEpgStream, params, null, -1, 30000);
    }

    // retrieve epg info from CDN
    public static void queueEpgDownload(WelviDorRemoteDataSource owner, Activity activity, int epgStreamId, EpgEventsDataSource.LoadEpgCallback callback) {
        int debugLevel = BuildInfo.debugLevel;
        long now = System.currentTimeMillis();
        long lastupdate = 0; // last update time
        long reloadafter = 10800000; // update after 3 hrs
        // fetch update time
        try {
            Long val = owner.lastRefreshTimes.get(epgStreamId, 0L);

            if (val != null) {
                lastupdate = val;
            }
        } catch (ArrayIndexOutOfBoundsException | NullPointerException unused) {
        }
        // check if need to reload
        if (reloadafter + lastupdate > now) {
            Log.i("WelviDorRemoteDataSour", "Skipped refresh of epgStreamId " + epgStreamId + " since last refresh was only before " + (reloadafter / 1000) + " seconds");
            return;
        }
        Config config = DataStore.getInstance().clientConfig;
        // Ids of 0 or less, a missing config or no CDN URLs end the call silently, without any
        // callback.
        if (epgStreamId > 0 && config != null && config.getEpgCdnUrls().size() > 0) {
            int debugLevel2 = BuildInfo.debugLevel;
            try {
                // Stamped at queue time and before the duplicate check, so a repeat call within 3
                // hours returns early even while this download is still waiting.
                owner.lastRefreshTimes.put(epgStreamId, now);
            } catch (ArrayIndexOutOfBoundsException | NullPointerException unused2) {
            }
            // Only the first CDN URL is used.
            String serviceId = config.getEpgCdnUrls().get(0);
            String devicedId = config.subscriber.deviceId;
            owner.pendingCount = owner.pendingCount + 1;
            EpgDownloadCallback dlCallback = new EpgDownloadCallback(owner, epgStreamId, activity, callback);
            EpgDownloader.EpgRequest downloadRequest = new EpgDownloader.EpgRequest(dlCallback, activity, epgStreamId, serviceId, devicedId);
            // contains compares through EpgRequest.equals, so what counts as a duplicate depends
            // on that method.
            if (EpgDownloader.jobQueue.contains(downloadRequest)) {
                Log.e(EpgDownloader.logTag, "functionQueue already has epgStreamId: " + epgStreamId);
                return;
            }
            try {
                // If the wait in put is interrupted, the request is dropped after logging, while
                // the refresh time stays stamped.
                EpgDownloader.jobQueue.put(downloadRequest);
            } catch (InterruptedException e) {
                Log.e(EpgDownloader.logTag, "Failed to queue download of EPG of epgStreamId: " + epgStreamId, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Double-checked locking: only the first caller's context is kept, and later contexts are
     * ignored.
     */
    public static WelviDorRemoteDataSource getInstance(Context context) {
        WelviDorRemoteDataSource result = instance;
        if (result != null) {
            return result;
        }
        synchronized (WelviDorRemoteDataSource.class) {
            if (instance == null) {
                instance = new WelviDorRemoteDataSource(context);
            }
            result = instance;
        }
        return result;
    }

    @Override
    public final void loadEpg(EpgEventsDataSource.LoadEpgCallback listener) {
        int debugLevel = BuildInfo.debugLevel;
        Config config = DataStore.getInstance().clientConfig;
        // Decided once per call and captured by every task; each task casts the stored context to
        // Activity, so a non-Activity context would fail with ClassCastException there.
        final boolean shouldEpgdataFromCdn = config != null && config.hasEpgCdnUrls();
        ArrayList<DvbChannel> allServices = DataStore.getInstance().getServicesCopy();
        allServices.toString();
        // now for each dvbChannel
        for (final DvbChannel dvbChannel : allServices) {
            final int epgStreamId = dvbChannel.epgStreamId;
            TaskExecutor.submit(new Task(9, "getEpgStream") {
                @Override
                public final void execute() {
                    // Ids of -1 and above go to a fetch, though the CDN path then drops -1 and 0;
                    // below -1, only channels needing a cable URL report no tuner, and the others
                    // get no callback.
                    if (epgStreamId >= -1) {
                        if (shouldEpgdataFromCdn) {
                            // download epg from CDN
                            queueEpgDownload(WelviDorRemoteDataSource.this, (Activity) context, epgStreamId, listener);
                        } else {
                            fetchEpgFromServer(WelviDorRemoteDataSource.this, (Activity) context, epgStreamId, listener);
                        }
                    } else if (dvbChannel.needsCableUrl()) {
                        reportNoDvbTuner(WelviDorRemoteDataSource.this, listener);
                    }
                }
            });
        }
        // get epg info from streams
        ArrayList<Channel2> stream2 = DataStore.getInstance().getAllStreams();
        stream2.toString();
        int debugLevel2 = BuildInfo.debugLevel;
        // Streams take the same two paths without the id check; a stream sharing an id with a
        // service is skipped by the 3-hour check when whichever task runs second finds the stamp
        // already set.
        for (final Channel2 streamObject : stream2) {
            final int streamEpgId = streamObject.epgStreamId;
            TaskExecutor.submit(new Task(9, "getEpgStream") {

                @Override
                public final void execute() {
                if (shouldEpgdataFromCdn) {
                    queueEpgDownload(WelviDorRemoteDataSource.this, (Activity) context, streamEpgId, listener);
                } else {
                    fetchEpgFromServer(WelviDorRemoteDataSource.this, (Activity) context, streamEpgId, listener);
                }
                }
            });
        }
    }
}
