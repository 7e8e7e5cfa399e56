package app.video;

import android.util.Log;

import com.bromteck.multicables.android.streaming.R;

import app.config.BuildInfo;
import app.settings.ClientConfigSettings;

import java.util.Collections;

public final class PlaybackTask2 implements Runnable {
    public final int type;
    public final VideoFragment fragment;

    public PlaybackTask2(VideoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                fragment.playbackController.updateContent();
                fragment.showControls(
                    ClientConfigSettings.getInstance().controllerTimeoutMillisec
                );
                fragment.showToast(
                    1,
                    fragment.rootView.getContext(),
                    fragment.I().getString(R.string.player_VideoFragment_CatchupRecording_deleteSuccess)
                );
                break;
            }
            default: {
                int i = VideoFragment.CONTROLS_TIMEOUT;

                Log.i("VideoFragment", "exoPlayer.getMediaItemCount(): " + fragment.player.G().o());
                fragment.player.Z();
                int level = BuildInfo.logLevel;
                if (fragment.player.G().o() == 0) {
                    fragment.mediaSourceFactory = fragment.createMediaSource(
                        fragment.currentItem.getUrl()
                    );
                    fragment.player.D0();
                    fragment.player.t0(
                        Collections.singletonList(fragment.mediaSourceFactory),
                        false
                    );
                }
                long j = fragment.resumePosition;

                if (j > 0) {
                    fragment.player.Y(5, j);
                    fragment.resumePosition = -1;
                }
                fragment.player.Q();
                fragment.player.v0(fragment.isActive2);
                fragment.player.a0();
            }
        }
    }
}
