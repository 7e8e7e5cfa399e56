package app.video;

import android.util.Log;

import notification.NotificationListener;
import state.PlayerState;
import tasks.TaskRunner;

public final class ResumePlaybackHandler implements NotificationListener {

    public final int mode;
    public final VideoFragment videoFragment;


    public ResumePlaybackHandler(final VideoFragment videoFragment, int mode) {
        this.mode = mode;
        this.videoFragment = videoFragment;
    }

    @Override
    public final void onUntypedData(Object unused) {
        switch (mode) {
            case 0:
                Log.i("VideoFragment", "called onResumePlayback()");
                final VideoFragment videoFragment = this.videoFragment;
                TaskRunner.run(new PlaybackTask(videoFragment, 1), "onResumePlayback");
                break;

            default:
                final VideoFragment fragment = this.videoFragment;
                if (PlayerState.getInstance().overlaySuppressed) {
                    if (null != fragment.player) {
                        fragment.playerView.post(new PlayerCommand(fragment, 1));
                    }
                } else {
                    fragment.handler.post(new HandlerCommand(fragment, 2));
                }
                break;
        }
    }
}
