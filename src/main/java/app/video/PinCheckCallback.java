/*
 * Notification listener that ignores its data. Mode 0 queues a PlaybackTask with mode 1 on the
 * task executor, and every other mode refreshes the fragment after decryption.
 */
package app.video;

import notification.UntypedNotificationListener;
import app.task.TaskExecutor;

public final class PinCheckCallback implements UntypedNotificationListener {
    public final int mode;
    public final VideoFragment fragment;
    public PinCheckCallback(VideoFragment owner, int mode0) {
        mode = mode0;
        fragment = owner;
    }

    @Override
    public void onUntypedData(Object data) {
        switch(mode) {
            case 0:
                TaskExecutor.execute(new PlaybackTask(fragment, 1), "onDvbVideoIsPinProtected");
                break;
            default:
                fragment.refreshAfterDecrypt();
                break;
        }
    }
}
