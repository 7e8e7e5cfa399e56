/*
 * Notification listener whose work depends on type. For a stream channel, type 0 searches every
 * DataStore group for the same channelId and, if none holds it, posts a follow-up task on the view
 * in use; for other items it may mark the fragment inactive or block input when restartOnRefresh
 * is set. Any other type queues LoggedOutRunnable type 0 on TaskExecutor under the name
 * onRecordingCatchupEventTaskError.
 */
package app.video;

import app.data.Channel2;
import app.data.ChannelGroup;
import app.data.DataStore;
import notification.UntypedNotificationListener;
import app.settings.ClientConfigSettings;
import app.task.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlayerActionCallback implements UntypedNotificationListener {
    public final int type;
    public final VideoFragment fragment;

    public PlayerActionCallback(VideoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (type) {
            case 0: {
                int i = VideoFragment.CONTROLS_TIMEOUT;

                fragment.getClass();
                System.currentTimeMillis();
                if (fragment.currentItem instanceof Channel2) {
                    Channel2 channel = (Channel2) fragment.currentItem;
                    DataStore instance = DataStore.getInstance();

                    instance.getClass();
                    // The outer group list is copied before iterating; each group's streams list
                    // is read directly.
                    Iterator it = new ArrayList<>(instance.streamGroups).iterator();
                    boolean foundChannel = false;

                    // Both loops stop at the first match. Example: a channelId of 7 found in the
                    // second group ends the scan there, and if no group holds 7, foundChannel
                    // stays false and the follow-up task is posted.
                    while (!foundChannel && it.hasNext()) {
                        ChannelGroup channelGroup = (ChannelGroup) it.next();
                        Iterator<Channel2> it2 = channelGroup.streams.iterator();
                        while (!foundChannel && it2.hasNext()) {
                            if (it2.next().channelId == channel.channelId) {
                                foundChannel = true;
                            }
                        }
                    }
                    if (!foundChannel) {
                        // The task goes on playerView when it exists and on videoView otherwise;
                        // View.post runs it on the UI thread, and both variants use type 1.
                        if (fragment.playerView != null) {
                            fragment.playerView.post(new VideoTaskRunnable(fragment, 1));
                        } else {
                            fragment.videoView.post(new PlaybackTaskRunnable(fragment, 1));
                        }
                    }
                } else if (fragment.isActive) {
                    // Applies only when the fragment is active and restartOnRefresh is set: with
                    // playMode 2, the value set on cast attach, the fragment is marked inactive;
                    // otherwise input is blocked and, while buffering, the last program is
                    // restored.
                    if (ClientConfigSettings.getInstance().restartOnRefresh) {
                        if (fragment.playMode == 2) {
                            fragment.isActive = false;
                        } else {
                            fragment.inputBlocked = true;

                            if (fragment.isBuffering) {
                                fragment.restoreLastProgram();
                            }
                        }
                    }
                }
                break;
            }
            default: {
                int i2 = VideoFragment.CONTROLS_TIMEOUT;
                fragment.getClass();
                TaskExecutor.execute(new LoggedOutRunnable(fragment, 0), "onRecordingCatchupEventTaskError");
            }
        }
    }
}
