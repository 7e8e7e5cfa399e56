/*
 * Listens for NavigateToWindow events on a MainFragment. It casts each event and runs
 * MinimizedVideoFinishedTask with it on the activity's UI thread. requireActivity throws if the
 * fragment has been detached.
 */
package app.dispatch;

import android.app.Activity;

import com.soldatec.android.streaming.activity.MainFragment;

import app.event.NavigateToWindowData;
import notification.Event;
import notification.TypedNotificationListener;

public final class UiPostCallback implements TypedNotificationListener {
    public final MainFragment fragment;
    public UiPostCallback(MainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onTypedData(Event event) {
        NavigateToWindowData data = (NavigateToWindowData)event;
        Activity mainActivity = this.fragment.requireActivity();
        MinimizedVideoFinishedTask task = new MinimizedVideoFinishedTask(this.fragment, data);
        mainActivity.runOnUiThread(task);
    }
}
