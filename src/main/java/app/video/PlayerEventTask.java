/*
 * Notification listener whose reaction depends on kind; the payload object is never read. Kind 0
 * checks the fragment's current item. A Channel2 whose channelId is missing from all the data
 * store's streams triggers restoreLastProgram. For other items, an active fragment with
 * restartOnRefresh set may be deactivated, have its input blocked, or have its last program
 * restored. Any other kind queues a ViewUpdateRunnable of kind 2 on the TaskExecutor.
 */
package app.video;

import java.util.Iterator;

import app.data.Channel2;
import app.data.DataStore;
import app.settings.ClientConfigSettings;
import app.config.BuildInfo;
import notification.UntypedNotificationListener;
import app.task.TaskExecutor;

public final class PlayerEventTask implements UntypedNotificationListener {
    public final VideoFragment owner;
    public final int kind;

    public PlayerEventTask(VideoFragment videoFragment, int kind) {
        this.kind = kind;
        this.owner = videoFragment;
    }

    @Override // notification.UntypedNotificationListener
    public final void onUntypedData(Object obj) {
        switch (this.kind) {
            case 0:
                VideoFragment owner = this.owner;
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                owner.getClass();
                int logLevel = BuildInfo.logLevel;
                // The instanceof check is false for a null current item, so null falls through to
                // the isActive branch.
                if (owner.currentItem instanceof Channel2) {
                    Channel2 currentChannel = (Channel2) owner.currentItem;
                    boolean found = false;
                    // A linear search by channelId that stops at the first match. If the stream
                    // list is empty, found stays false and the last program is restored.
                    Iterator<Channel2> it = DataStore.getInstance().getAllStreams().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Channel2 next = it.next();
                        if (next.channelId == currentChannel.channelId) {
                            found = true;
                            break;
                        }
                    }
                    int exitLogLevel = BuildInfo.logLevel;
                    if (!found) {
                        // The current channel is no longer offered by the data store, so the
                        // fragment goes back to the last program.
                        owner.restoreLastProgram();
                        return;
                    }
                    return;
                } else if (owner.isActive) {
                    if (ClientConfigSettings.getInstance().restartOnRefresh) {
                        // In playMode 2, isActive is cleared and the method returns without
                        // blocking input or restoring anything.
                        if (owner.playMode == 2) {
                            owner.isActive = false;
                            return;
                        }
                        // Input is blocked before the buffering check, so it stays blocked even
                        // when nothing is restored.
                        owner.inputBlocked = true;
                        if (owner.isBuffering) {
                            owner.restoreLastProgram();
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                VideoFragment owner2 = this.owner;
                int timeout = VideoFragment.CONTROLS_TIMEOUT;
                owner2.getClass();
                // The string is the label passed to TaskExecutor.execute along with the runnable.
                TaskExecutor.execute(new ViewUpdateRunnable(owner2, 2), "onDeleteRecordingCatchupEventTaskSuccess");
                return;
        }
    }
}
