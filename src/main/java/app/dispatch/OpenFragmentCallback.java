/*
 * Handles OpenFullscreenFragmentData notifications for a MainFragment by queueing
 * OpenFragmentRunnable kind 2 on the background executor. The task is labelled 'Open fragment: '
 * followed by the requested fragment, so it can be identified in the executor.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainFragment;

import app.event.OpenFullscreenFragmentData;
import app.task.TaskExecutor;
import notification.Event;
import notification.TypedNotificationListener;

public final class OpenFragmentCallback implements TypedNotificationListener {
    public final MainFragment fragment;
    public OpenFragmentCallback(MainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onTypedData(Event data) {
        OpenFullscreenFragmentData event = (OpenFullscreenFragmentData)data;
        MainFragment mainFragment = this.fragment;
        MainFragment fragment = mainFragment;
        OpenFragmentRunnable runnable = new OpenFragmentRunnable(fragment, 2, event);
        String openFragmentTask = "Open fragment: " + event.fragment;
        TaskExecutor.execute(runnable, openFragmentTask);
    }
}
