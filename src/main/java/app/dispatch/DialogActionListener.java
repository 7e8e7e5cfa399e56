/*
 * Dialog click listener whose action depends on a mode fixed at construction, with the target
 * object cast to the type that mode expects. Mode 0 expects a CasLoginCallback and asks the DRM
 * singleton to verify login credentials for that callback's activity. Any other mode expects
 * StartScheduledTaskData and marks its scheduled task completed. The clicked button index is
 * ignored in both cases.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.os.Handler;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.CasLoginCallback;
import com.soldatec.android.streaming.activity.MainActivity;

import app.config.BuildInfo;

import app.data.ScheduledRecordEvent;
import app.event.ScheduleEvent;
import app.event.StartScheduledTaskData;
import app.video.VideoFragment;

import notification.NotificationCenter;
import notification.NotificationType;

/**
 * {@link android.content.DialogInterface.OnClickListener} (single-abstract-method bridge).
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
  public final int mode;
  public final Object target;

  public DialogActionListener(final Object target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    switch (this.mode) {
      case 0:
        final CasLoginCallback loginCallback = (CasLoginCallback)this.target;
        final MainActivity activity = loginCallback.activity;
        Handler mainHandler = MainActivity.mainHandler;
        activity.getClass();

        int buildValue = BuildInfo.level;
        CasLoginCallback casCallback = new CasLoginCallback(activity, activity);
        String loginCredentials = activity.getString(
            R.string.CableViewAction_textView_loggingIn);
        // Verification uses a new callback bound to the activity and passes the localized
        // logging-in text along with the numeric arguments 0 and 30000.
        SoldatecDrm.getInst().verifyLoginCredentials(
            casCallback,
            loginCredentials,
            0, 30000);

        break;
      default:
        StartScheduledTaskData startTaskData = (StartScheduledTaskData) this.target;
        int timeout = VideoFragment.CONTROLS_TIMEOUT;
        ScheduledRecordEvent task = startTaskData.scheduledTask;
        // Pending posts of the task are removed before it is flagged completed, so it cannot fire
        // later; the completion notification carries the task as sender and wrapped in a
        // ScheduleEvent.
        task.handler.removeCallbacks(task);
        task.completed = true;
        NotificationCenter.post(NotificationType.ScheduledTaskCompleted, task, new ScheduleEvent(task));
        break;
    }
  }
}
