/*
 * Handles typed notifications for the video fragment. Type 0 stores the refreshed parental rating
 * age. Any other type builds a confirmation message for a scheduled record or tune task on a known
 * channel. It then shows an AlertDialog whose positive button runs ScheduleRecordingClickListener,
 * through ShowBuilderRunnable on the TaskExecutor.
 */
package app.video;

import android.app.AlertDialog;

import com.bromteck.multicables.android.streaming.R;

import app.config.BuildInfo;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.ScheduledRecordEvent;
import app.dispatch.DialogActionListener;
import app.drm.cas.Utils;
import app.event.ParentalRatingAgeRefreshedData;
import app.event.StartScheduledTaskData;
import app.player.ShowBuilderRunnable;
import app.task.TaskExecutor;
import notification.Event;
import notification.TypedNotificationListener;

public final class VideoTaskListener implements TypedNotificationListener {
    public final int type;
    public final VideoFragment fragment;

    public VideoTaskListener(VideoFragment videoFragment, int i) {
        this.type = i;
        this.fragment = videoFragment;
    }

    @Override
    public final void onTypedData(Event event) {
        String string;
        int i3 = this.type;
        VideoFragment videoFragment = this.fragment;
        switch (i3) {
            case 0:
                int parentalRatingAge = ((ParentalRatingAgeRefreshedData) event).parentalRatingAge;
                int i4 = VideoFragment.CONTROLS_TIMEOUT;
                videoFragment.getClass();
                // The age value is stored in currentCatchupIndex.
                videoFragment.currentCatchupIndex = parentalRatingAge;
                return;
            default:
                StartScheduledTaskData startScheduledTaskData = (StartScheduledTaskData) event;
                int i5 = VideoFragment.CONTROLS_TIMEOUT;
                videoFragment.getClass();
                int i6 = BuildInfo.buildFlag;
                ScheduledRecordEvent scheduledRecordEvent = startScheduledTaskData.scheduledTask;
                int i7 = scheduledRecordEvent.taskType;
                // Task type 1 is labelled as a recording and type 2 as a tune. Any other type
                // shows no dialog.
                if (i7 == 1) {
                    string = videoFragment.getResources().getString(R.string.player_VideoFragment_startScheduledTask_TypeRecord) + " ";
                } else if (i7 == 2) {
                    string = videoFragment.getResources().getString(R.string.player_VideoFragment_startScheduledTask_TypeTune) + " ";
                } else {
                    return;
                }
                long j = scheduledRecordEvent.uniqueId;
                // A uniqueId of -1 has no channel to look up, so the method returns.
                if (j == -1) {
                    return;
                }
                ChannelItem<?> channelItem = DataStore.getInstance().findChannelById(j);
                // A channel id the DataStore does not know is ignored, and no dialog is shown.
                if (channelItem == null) {
                    return;
                }
                // The message has three lines, built with a space after each label. For example:
                // record label, "Movie"; channel label, "7 Sports"; time label, then "start -
                // end".
                StringBuilder f = new StringBuilder(new StringBuilder(string).append(scheduledRecordEvent.eventName).toString()).append("\n");
                f.append(videoFragment.getResources().getString(R.string.player_VideoFragment_startScheduledTask_Channel));
                f.append(" ");
                f.append(channelItem.getChannelNumber());
                f.append(" ");
                f.append(channelItem.getName());
                f.append("\n");
                f.append(videoFragment.getResources().getString(R.string.player_VideoFragment_startScheduledTask_Time));
                f.append(": ");
                // Both times are formatted with Utils.formatTime from the task's start and end
                // calendars.
                f.append(Utils.formatTime(scheduledRecordEvent.startCalendar));
                f.append(" - ");
                f.append(Utils.formatTime(scheduledRecordEvent.endCalendar));
                String sb = f.toString();
                // The negative button hands the task data to DialogActionListener with action 1,
                // and the positive button is attached next.
                AlertDialog.Builder negativeButton = new AlertDialog.Builder(videoFragment.contentView.getContext(), R.style.WrapContentDialog).setMessage(sb).setTitle(R.string.player_VideoFragment_startScheduledTask_Title).setNegativeButton(R.string.startScheduledEvent_negativeButton, new DialogActionListener(startScheduledTaskData, 1));
                // The positive handler receives the fragment, the resolved channel and the task
                // data.
                ScheduleRecordingClickListener scheduleRecordingClickListener = new ScheduleRecordingClickListener(videoFragment, channelItem, startScheduledTaskData);
                negativeButton.setPositiveButton(R.string.startScheduledEvent_positiveButton, scheduleRecordingClickListener);
                // The dialog is not shown here. ShowBuilderRunnable 3 shows it when the
                // TaskExecutor runs it under the label "onStartScheduledTask".
                TaskExecutor.execute(new ShowBuilderRunnable(videoFragment, 3, negativeButton), "onStartScheduledTask");
                return;
        }
    }
}
