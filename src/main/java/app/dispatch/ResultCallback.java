/*
 * Receives typed notification events and acts by the kind given at construction, casting both
 * target and event to the types that kind expects. Kinds 0 and 1 post a CAS message runnable or a
 * navigation runnable, carrying the event, to MainActivity's UI thread. Any other kind refreshes a
 * VideoFragment's current item when a scheduled task of type 1 ends.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;

import com.soldatec.android.streaming.activity.MainActivity;

import app.config.BuildInfo;
import app.data.ScheduledRecordEvent;
import app.event.EndScheduledTaskData;
import app.event.NavigateToWindowData;
import app.event.NewMessageFromCasData;
import notification.Event;
import notification.TypedNotificationListener;
import app.video.VideoFragment;

public final class ResultCallback implements TypedNotificationListener {
    public final int kind;
    public final Object target;

    public ResultCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onTypedData(Event event) {
        switch (this.kind) {
            case 0: {
                Activity mainActivity = (MainActivity) this.target;
                NewMessageFromCasData messageData = (NewMessageFromCasData) event;
                Handler handler = MainActivity.mainHandler;
                mainActivity.runOnUiThread(new CasMessageRunnable(mainActivity, messageData));
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                NavigateToWindowData navigateToWindowData = (NavigateToWindowData) event;
                Handler handler2 = MainActivity.mainHandler;
                mainActivity.runOnUiThread(new NavigateUiRunnable(mainActivity, navigateToWindowData));
                return;
            }
            default: {
                VideoFragment videoFragment = (VideoFragment) this.target;
                EndScheduledTaskData endScheduledTaskData = (EndScheduledTaskData) event;
                int i = VideoFragment.CONTROLS_TIMEOUT;
                // A null event is ignored.
                if (endScheduledTaskData != null) {
                    ScheduledRecordEvent scheduledRecordEvent = endScheduledTaskData.scheduledTask;
                    // Only task type 1 counts. A uniqueId of -1 skips the refresh, and so does a
                    // missing current item.
                    if (scheduledRecordEvent.taskType == 1) {
                        if (scheduledRecordEvent.uniqueId == -1L) {
                            int i2 = BuildInfo.value;
                        } else if (videoFragment.currentItem != null) {
                            videoFragment.currentItem.refresh();
                        }
                    }
                }
                return;
            }
        }
    }
}
