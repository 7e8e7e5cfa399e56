/*
 * Handles a dialog click for a scheduled task; which button was pressed is ignored. If the
 * fragment is not already showing the scheduled item (ids are compared, with -1 meaning no current
 * item), it posts a PlayVideo notification. For task type 1 that notification is built from the
 * item as a ChannelItem, and otherwise the item is cast to Channel. If the item is already
 * showing, the overlay hide timer restarts at ten seconds. For task type 1 it then shows a toast
 * and stores the item id in lastEventId.
 */
package app.video;

import android.content.DialogInterface;

import app.data.Channel;
import app.data.ChannelItem;
import app.event.PlayVideoData;
import app.event.StartScheduledTaskData;
import app.config.BuildInfo;
import com.bromteck.multicables.android.streaming.R;
import notification.NotificationCenter;
import notification.NotificationType;

public final class ScheduleRecordingClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment owner;
    public final StartScheduledTaskData schedule;
    public final ChannelItem recording;

    public ScheduleRecordingClickListener(VideoFragment videoFragment, ChannelItem channelItem, StartScheduledTaskData startScheduledTaskData) {
        this.owner = videoFragment;
        this.recording = channelItem;
        this.schedule = startScheduledTaskData;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // -1 stands for no current item, so a scheduled item whose id is -1 is treated as already
        // playing when nothing plays.
        long currentId;
        VideoFragment videoFragment = this.owner;
        if (videoFragment.currentItem != null) {
            currentId = videoFragment.currentItem.getId();
        } else {
            currentId = -1L;
        }
        if (currentId != this.recording.getId()) {
            if (!this.owner.isStarted()) {
                this.owner.getClass();
                if (!this.owner.autoResume) {
                    int logLevel = BuildInfo.logLevel;
                }
            }
            // Task type 1 uses the PlayVideoData form that takes a ChannelItem and an int; other
            // types use the Channel form.
            if (this.schedule.scheduledTask.taskType == 1) {
                NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(this.recording, true, 0));
            } else {
                // The cast throws ClassCastException when, for a task type other than 1, the item
                // is not a Channel.
                NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel) this.recording, true, false));
            }
        } else {
            int logLevel = BuildInfo.logLevel;
            VideoFragment videoFragment2 = this.owner;
            // The pending hide is removed before it is posted again, so only one is pending and
            // the overlay hides 10 s after this click rather than at an earlier time.
            videoFragment2.overlayHandler.removeCallbacks(videoFragment2.hideRunnable);
            VideoFragment videoFragment3 = this.owner;
            videoFragment3.overlayHandler.postDelayed(videoFragment3.hideRunnable, 10000L);
        }
        // This runs whether or not playback was posted above, so lastEventId is set even when the
        // item was already playing.
        if (this.schedule.scheduledTask.taskType == 1) {
            VideoFragment videoFragment4 = this.owner;
            videoFragment4.showToast(1, videoFragment4.rootView.getContext(), this.owner.getResources().getString(R.string.player_VideoFragment_ScheduleRecordingWillStartIn));
            this.owner.lastEventId = this.recording.getId();
            VideoFragment videoFragment5 = this.owner;
            String hint = this.schedule.scheduledTask.eventName;
            videoFragment5.getClass();
        }
    }
}
