/*
 * Untyped notification listener that routes by kind to one of six targets. 0 maximizes the video
 * through VideoMaximizedTask on the UI thread. 1 reschedules a CatchupRecordingFragment refresh. 2
 * logs an EPG key press. 3 notifies a VodListener. 4 passes the first weather forecast to
 * WeatherFragment. Any other kind dismisses a RestartPlaybackDialog. View work is moved to the UI
 * thread with runOnUiThread or a Handler post.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.weather.WeatherFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.dialog.RestartPlaybackDialog;

import app.cells2.DispatchTask;
import app.config.BuildInfo;
import app.data.Config;
import app.data.DataStore;
import app.data.Statistics;
import app.video.VideoFragment;
import app.vodinfo.VodListener;
import catchup.CatchupRecordingFragment;
import notification.ListenerOwner;
import notification.UntypedNotificationListener;

import java.util.ArrayList;

public final class MultiCommandConsumer implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner target;
    public MultiCommandConsumer(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0: {
                MainFragment fragment = (MainFragment)target;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                Activity mainActivity = fragment.requireActivity();
                VideoMaximizedTask task = new VideoMaximizedTask(fragment);
                mainActivity.runOnUiThread(task);
                return;
            }
            case 1: {
                CatchupRecordingFragment recordingFragment = (CatchupRecordingFragment)target;
                int buildNumber = BuildInfo.buildNumber;
                Handler handler = CatchupRecordingFragment.mainHandler;
                Runnable refreshRunnable = recordingFragment.refreshListener;
                // Removing before posting collapses a burst of notifications into a single pending
                // refresh on the shared static handler.
                handler.removeCallbacks(refreshRunnable);
                handler.post(refreshRunnable);
                return;
            }
            case 2: {
                EpgGridFragment epgFragment = (EpgGridFragment)target;
                // The only effect of this case is logging the sender passed in as data.
                Log.i("EpgGridFragment", "onKeyEpgPressed: sender = " + data);
                boolean isVideoFragment = data instanceof VideoFragment;
                return;
            }
            case 3:
                ((VodListener)target).onVodChanged();
                return;
            case 4: {
                WeatherFragment weatherFragment = (WeatherFragment)target;
                Activity mainActivity2 = weatherFragment.getActivity();
                // When the fragment is detached, nothing is posted.
                if (mainActivity2 != null) {
                    Statistics firstForecast = null;
                    Config clientConfig = DataStore.getInstance().clientConfig;
                    ArrayList<Statistics> forecasts;
                    // firstForecast stays null when the config, the forecast list or its entries
                    // are missing, and DispatchTask kind 2 then receives null.
                    if (clientConfig != null && (forecasts = clientConfig.weatherForecasts) != null && !forecasts.isEmpty()) {
                        firstForecast = forecasts.get(0);
                    }
                    DispatchTask task2 = new DispatchTask(weatherFragment, firstForecast, 2);
                    mainActivity2.runOnUiThread(task2);
                }
                return;
            }
            default: {
                // The cast requires a RestartPlaybackDialog, even though only the DialogFragment
                // dismiss is called.
                DialogFragment dialog = (RestartPlaybackDialog)target;
                dialog.dismiss();
                return;
            }
        }
    }
}
