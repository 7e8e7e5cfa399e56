package app.video;

import android.util.Log;
import android.view.View;

import notification.NotificationListener;
import tasks.TaskRunner;

public final class PausePlaybackHandler implements NotificationListener {

    public final int mode;
    public final VideoFragment videoFragment;

    public PausePlaybackHandler(VideoFragment videoFragment, int mode) {
        this.mode = mode;
        this.videoFragment = videoFragment;
    }

    @Override
    public final void onUntypedData(Object unused) {
        switch (mode) {
            case 0:
                Log.i("VideoFragment", "called onPausePlayback()");
                final VideoFragment videoFragment = this.videoFragment;
                TaskRunner.run(new y2.s_2(videoFragment, 10), "onPausePlayback");
                break;

            default:
                final VideoFragment fragment = this.videoFragment;
                final View view = fragment.playerView;
                if (view != null) {
                    view.post(new PlayerActionRunnable(fragment, 1));
                } else {
                    fragment.handler.post(new HandlerActionRunnable(fragment, 0));
                }
                break;
        }
    }
}
