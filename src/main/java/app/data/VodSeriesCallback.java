/*
 * Handles the CAS reply that carries VOD series info. onResponse moves the work onto a task
 * submitted to TaskExecutor, which fills the VodItem already held by DataStore from the answer,
 * marks it watched, and requests info for every episode of every season through
 * DataStore.fetchVodInfo. It then posts a VodSeriesInfoRefreshed notification with the series ID.
 * Errors are only logged and a cancel does nothing, so no notification follows either.
 */
package app.data;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.drm.CasError;

import org.json.JSONObject;

import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;
import app.event.VodSeriesInfoRefreshedData;
import app.drm.cas.CasCallback;

public final class VodSeriesCallback extends CasCallback
{
    public final DataStore dataStore;

    public VodSeriesCallback(DataStore ds, FragmentActivity fsActivity)
    {
        super(fsActivity, false);
        this.dataStore = ds;
    }

    @Override
    public void onResponse(final Activity activity, final JSONObject response)
    {
        TaskExecutor.submit(new Task(9, "getEpgStream")
        {
            @Override
            public void run()
            {
                // A missing answer object, an ID of -1 or a series that DataStore does not know
                // ends the task without a notification.
                JSONObject answer = response.optJSONObject("answer");

                if (answer != null)
                {
                    try
                    {
                        final int vodId = answer.optInt("id",-1);
                        if (vodId != -1)
                        {
                            final VodItem vi = DataStore.getInstance().getVod(vodId);
                            if (vi != null)
                            {
                                vi.fillFromJson(answer);
                                vi.isWatched = true;
                                for (VodItem vodSes : vi.seasons)
                                {
                                    SparseArray<VodItem> episodes = vodSes.episodesById;
                                    // Episode IDs are copied out first, so the fetch loop walks a
                                    // fixed array instead of indexing episodesById while the
                                    // fetchVodInfo calls run.
                                    int[] keys = new int[episodes.size()];
                                    for (int i = 0; i < episodes.size(); i++)
                                    {
                                        keys[i] = episodes.keyAt(i);
                                    }

                                    for (int episodeId : keys)
                                    {
                                        dataStore.fetchVodInfo(activity, episodeId);
                                    }
                                }
                                // Posted once the episode requests have been issued, with the task
                                // as sender.
                                NotificationCenter.post(NotificationType.VodSeriesInfoRefreshed, this, new VodSeriesInfoRefreshedData(vodId));

                            }
                            else
                            {
                                Log.d("DataStore", "NEW_VOD_INFO: getVodInfo video not found");
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception while filling or fetching skips the notification, and the
                        // series keeps whatever was filled before the failure.
                        Log.e("DataStore", "NEW_VOD_INFO: Failed to load serie info from answer", e);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onError(Activity activity, CasError error)
    {
        Log.e("DataStore", "Error on callCasFunction getVodSeriesInfo: " + error.message);
    }

    @Override
    public void onCancel(Activity activity)
    {
        // Nothing to do
    }
}
