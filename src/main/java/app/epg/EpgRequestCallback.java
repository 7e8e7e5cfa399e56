/*
 * Handles the server's reply to one getEpgStream request queued by fetchEpgFromServer. On success
 * it records the request time as the stream's last refresh and parses each answer entry into an
 * EpgEvent2. It then caches the raw array in DataStore, updates that service's EPG, posts an
 * EpgRefreshed notification and hands the events to the load callback. An empty answer, an error
 * or a timeout falls back, when the matching DVB channel needs a cable URL, to a queued task that
 * reports no DVB tuner; an error or timeout without that condition is only logged, and the
 * callback is not called.
 */
package app.epg;

import android.app.Activity;
import android.util.Log;

import app.data.ChannelEvents;
import app.data.DataStore;
import app.data.DvbChannel;
import app.data.EpgEvent2;
import app.drm.cas.CasCallback;

import app.task.Task;
import app.task.TaskExecutor;

import com.soldatec.android.drm.CasError;

import app.event.EpgRefreshedData;

import datasource.EpgEventsDataSource;

import java.util.ArrayList;

import notification.NotificationCenter;
import notification.NotificationType;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpgRequestCallback extends CasCallback {
    public final EpgEventsDataSource.LoadEpgCallback callback;
    public final WelviDorRemoteDataSource owner;
    /**
     * Clock time taken by fetchEpgFromServer before enqueueing, so the 3-hour throttle counts from
     * when the request was sent, not from when the reply arrived.
     */
    public final long requestTime;
    public final int streamId;

    public EpgRequestCallback(WelviDorRemoteDataSource owner, Activity activity, int streamId, EpgEventsDataSource.LoadEpgCallback callback, long requestTime) {
        super(activity, true);
        this.owner = owner;
        this.streamId = streamId;
        this.callback = callback;
        this.requestTime = requestTime;
    }

    @Override
    public final void onError(Activity activity, CasError casError) {
        Log.e("WelviDorRemoteDataSour", "Could not load EPG data for epgStreamId " + this.streamId + ": " + casError.message);
        // Only a DVB channel with this EPG id that needs a cable URL gets the fallback; for any
        // other stream the failure is just logged.
        DvbChannel dvbChannelNeedingCableUrl = DataStore.getInstance().findServiceByEpgId(this.streamId);
        if (dvbChannelNeedingCableUrl != null && dvbChannelNeedingCableUrl.needsCableUrl()) {
            Log.i("WelviDorRemoteDataSour", "Loading EPG data from DVB");
            TaskExecutor.submit(new Task(9, "getEpgStream") {
                @Override
                public final void execute() {
                    EpgRequestCallback epgRequestCallback = EpgRequestCallback.this;
                    WelviDorRemoteDataSource.reportNoDvbTuner(epgRequestCallback.owner, epgRequestCallback.callback);
                }
            });
        }
    }

    @Override
    public final void onSuccess(Activity activity, JSONObject casResponse) {
        try {
            // Stored before the answer is inspected, so even an empty reply counts as a refresh
            // and fetchEpgFromServer skips this stream for the next 3 hours.
            this.owner.lastRefreshTimes.put(this.streamId, this.requestTime);
        } catch (ArrayIndexOutOfBoundsException | NullPointerException unused) {
        }
        // an empty answer falls back to the DVB EPG where the channel has one
        if (casResponse.toString().equals("{\"success\":true,\"answer\":[]}")) {
            Log.i("WelviDorRemoteDataSour", "Got EPG null for streamId " + this.streamId);
            DvbChannel findServiceByEpgId = DataStore.getInstance().findServiceByEpgId(this.streamId);
            if (findServiceByEpgId != null && findServiceByEpgId.needsCableUrl()) {
                Log.i("WelviDorRemoteDataSour", "Loading EPG data from DVB");
                TaskExecutor.submit(new Task(9, "getEpgStream") {
                    @Override
                    public final void execute() {
                        EpgRequestCallback epgRequestCallback = EpgRequestCallback.this;
                        WelviDorRemoteDataSource.reportNoDvbTuner(epgRequestCallback.owner, epgRequestCallback.callback);
                    }
                });
                return;
            }
            // Without a DVB fallback the caller still gets a result, an empty list, instead of
            // onDataNotAvailable.
            this.callback.onLoaded(new ArrayList<EpgEvent2>());
            return;
        }
        ArrayList<EpgEvent2> events = new ArrayList<>();
        // Reached for any reply whose text is not exactly the empty-answer string; if "answer" is
        // missing or not an array, the cache, service update and notification are skipped, but
        // onLoaded still runs with an empty list.
        JSONArray response = casResponse.optJSONArray("answer");
        if (response != null) {
            for (int i = 0; i < response.length(); i++) {
                try {
                    // An entry that fails to parse is printed and skipped, so one bad event does
                    // not drop the rest.
                    EpgEvent2 epgEvent2 = EpgEvent2.fromJson(response.getJSONObject(i));
                    epgEvent2.epgStreamId = this.streamId;
                    events.add(epgEvent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DataStore dataStore = DataStore.getInstance();
            // The cache keeps the raw JSON array, including entries that failed to parse above,
            // not the parsed list.
            dataStore.epgCache.put(this.streamId, new ChannelEvents(this.streamId, response));
            dataStore.updateEpgForService(activity, this.streamId);
            // Posted after the cache and service update, so listeners reacting to EpgRefreshed
            // read the new data.
            NotificationCenter.post(NotificationType.EpgRefreshed, dataStore, new EpgRefreshedData(this.streamId));
        }
        this.callback.onLoaded(events);
    }

    @Override
    public final void onTimeout(Activity activity) {
        Log.e("WelviDorRemoteDataSour", "Could not load EPG data: Timeout");
        // Same fallback as onError; lastRefreshTimes is not stamped on this path, so the stream
        // can be requested again on the next load.
        DvbChannel dvbChannelNeedingCableUrl = DataStore.getInstance().findServiceByEpgId(this.streamId);
        if (dvbChannelNeedingCableUrl != null && dvbChannelNeedingCableUrl.needsCableUrl()) {
            Log.i("WelviDorRemoteDataSour", "Loading EPG data from DVB");
            TaskExecutor.submit(new Task(9, "getEpgStream") {
                @Override
                public final void execute() {
                    EpgRequestCallback epgRequestCallback = EpgRequestCallback.this;
                    WelviDorRemoteDataSource.reportNoDvbTuner(epgRequestCallback.owner, epgRequestCallback.callback);
                }
            });
        }
    }
}
