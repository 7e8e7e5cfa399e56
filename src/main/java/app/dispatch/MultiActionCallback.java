/*
 * Typed notification listener whose kind fixes both the target type and the event type. Kind 0
 * opens the URL of an OpenUrlActionData in an external viewer through MainActivity. Kind 1
 * re-shows a VOD in VodInfoFullscreenFragment after its info is refreshed. Any other kind copies
 * the timeshift flag into a VideoFragment. A kind paired with the wrong target or event fails with
 * ClassCastException at the casts.
 */
package app.dispatch;

import android.content.Intent;
import android.net.Uri;

import com.soldatec.android.streaming.activity.MainActivity;

import app.data.DataStore;
import app.data.VodItem;
import app.event.OpenUrlActionData;
import app.event.TimeshiftEnabledModifiedData;
import app.event.VodInfoRefreshedData;
import app.video.VideoFragment;
import app.vodinfo.ShowVodDelayedRunnable;
import app.vodinfo.VodInfoFullscreenFragment;
import notification.Event;
import notification.TypedNotificationListener;

public final class MultiActionCallback implements TypedNotificationListener {
    public final int kind;
    public final Object target;
    public MultiActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onTypedData(Event data) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity)target;
                OpenUrlActionData event = (OpenUrlActionData)data;
                String url = event.url;
                // Links without a scheme are opened as plain http
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                VodInfoFullscreenFragment fullscreenFragment = (VodInfoFullscreenFragment)target;
                VodInfoRefreshedData refreshedData = (VodInfoRefreshedData)data;
                // Refresh events for other VOD ids are ignored. The item is then read again by id
                // from the DataStore rather than taken from the event.
                if (fullscreenFragment.vod.id == refreshedData.videoId) {
                    VodItem video = DataStore.getInstance().getVod(refreshedData.videoId);
                    // Nothing is posted when the id is no longer in the store or the fragment is
                    // detached (getActivity returns null).
                    if (video != null && fullscreenFragment.getActivity() != null) {
                        fullscreenFragment.getActivity().runOnUiThread(new ShowVodDelayedRunnable(fullscreenFragment, video));
                    }
                }
                return;
            }
            default: {
                VideoFragment videoFragment = (VideoFragment)target;
                TimeshiftEnabledModifiedData event = (TimeshiftEnabledModifiedData)data;
                videoFragment.timeshiftEnabled = event.timeshiftEnabled;
                return;
            }
        }
    }
}
