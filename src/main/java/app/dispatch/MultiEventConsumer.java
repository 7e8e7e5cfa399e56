/*
 * Untyped notification listener that dispatches by kind. 0 makes MainFragment post a
 * NavigateToWindow notification pointing at the EPG. 1 posts ShowEpgRunnable to an EpgActionRow's
 * view. 2 refreshes ServiceInfoFragment's view for its current item. Any other kind runs a
 * VideoFragment view update on the background executor for the pin-protected notification. View
 * work goes through View.post, so it runs on the UI thread that owns the view.
 */
package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgActionRow;
import com.soldatec.android.streaming.activity.info.ServiceInfoFragment;

import app.config.BuildInfo;
import app.data.ChannelItem;
import app.event.NavigateToWindowData;
import app.task.TaskExecutor;
import app.video.VideoFragment;
import app.video.ViewUpdateRunnable;
import welvidor.ShowEpgRunnable;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.UntypedNotificationListener;

public final class MultiEventConsumer implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner target;
    public MultiEventConsumer(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0: {
                MainFragment fragment = (MainFragment)target;
                VideoFragment videoFragment = fragment.videoFragment;
                NavigateToWindowData.NavigationPoint point = NavigateToWindowData.NavigationPoint.EPG;
                NotificationType type = NotificationType.NavigateToWindow;
                // The event carries the video fragment's getItemDurationMs(). The value -1 marks
                // the case where MainFragment has no video fragment.
                if (videoFragment != null) {
                    long itemDurationMs = videoFragment.getItemDurationMs();
                    NavigateToWindowData event = new NavigateToWindowData(point, itemDurationMs);
                    NotificationCenter.post(type, fragment, event);
                } else {
                    long itemDurationMs2 = -1L;
                    NavigateToWindowData event2 = new NavigateToWindowData(point, itemDurationMs2);
                    NotificationCenter.post(type, fragment, event2);
                }
                return;
            }
            case 1: {
                EpgActionRow row = (EpgActionRow)target;
                ShowEpgRunnable runnable = new ShowEpgRunnable(row);
                // Posting defers ShowEpgRunnable to the row view's message queue, so it runs after
                // the current dispatch returns.
                row.rowView.post(runnable);
                return;
            }
            case 2: {
                ServiceInfoFragment infoFragment = (ServiceInfoFragment)target;
                System.currentTimeMillis();
                View rootView = infoFragment.getView();
                // Skipped when the fragment has no view or no current item. The runnable keeps the
                // root view captured at this moment.
                if (rootView != null) {
                    ChannelItem item = infoFragment.currentItem;
                    if (item != null) {
                        ServiceInfoUpdateRunnable task = new ServiceInfoUpdateRunnable(infoFragment, rootView, item);
                        rootView.post(task);
                    }
                }
                return;
            }
            default: {
                VideoFragment videoFragment2 = (VideoFragment)target;
                int buildNumber = BuildInfo.buildNumber;
                ViewUpdateRunnable task = new ViewUpdateRunnable(videoFragment2, 1);
                // The same ViewUpdateRunnable kind 1 that the playback path queues as 'Maximizing
                // video'. Here it is labelled with this notification's name.
                TaskExecutor.execute(task, "onDvbVideoIsPinProtected");
                return;
            }
        }
    }
}
