/*
 * Routes a typed notification by kind. Kind 0 treats the owner as a CatchupController and the
 * event as CatchupsRefreshedData; any other kind treats them as a VideoFragment and
 * MediaKeyPressedData. The kind must match the owner's type, or the casts throw
 * ClassCastException.
 */
package catchup;

import app.event.CatchupsRefreshedData;
import app.event.MediaKeyPressedData;
import notification.Event;
import notification.ListenerOwner;
import notification.TypedNotificationListener;
import playback.PlaybackTask;
import app.task.TaskExecutor;
import app.video.VideoFragment;

public final class CatchupEventHandler implements TypedNotificationListener {
    public final int kind;
    public final ListenerOwner target;

    public CatchupEventHandler(ListenerOwner listenerOwner, int n10) {
        this.kind = n10;
        this.target = listenerOwner;
    }

    @Override
    public final void onTypedData(Event event) {
        switch (this.kind) {
            case 0: {
                CatchupController controller = (CatchupController) this.target;
                CatchupsRefreshedData refreshedEvent = (CatchupsRefreshedData) event;
                int position = refreshedEvent.catchupGroupId;
                // The group id serves as the position for applyCatchups, posted so it runs from
                // the RecyclerView's queue.
                controller.recyclerView.post(new ScrollToPositionRunnable(controller, position));
                return;
            }
            default: {
                VideoFragment videoFragment = (VideoFragment) this.target;
                MediaKeyPressedData mediaKeyPressedData = (MediaKeyPressedData) event;
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                // Media keys run as PlaybackTask code 4 on TaskExecutor.
                TaskExecutor.execute(new PlaybackTask(videoFragment, 4, mediaKeyPressedData), "onMediaKeyPressed");
                return;
            }
        }
    }
}
