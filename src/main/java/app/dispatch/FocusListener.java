/*
 * Reacts to focus changes on a fragment's views, with the kind given at construction choosing the
 * fragment type. Kind 0 puts a selected-border foreground on MainFragment's video container while
 * it has focus and removes it when focus is lost. It does this only when a video fragment exists
 * and its channel overlay is hidden. Any other kind only logs an error when the VideoFragment's
 * view gains focus while minimized.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainFragment;

import app.config.BuildInfo;
import app.focus.BaseFragment;
import app.video.VideoFragment;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final BaseFragment fragment;

    public FocusListener(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.fragment = baseFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                MainFragment mainFragment = (MainFragment) this.fragment;
                Handler handler = MainFragment.mainHandler;
                int i = BuildInfo.value;
                VideoFragment videoFragment = mainFragment.videoFragment;
                // While the video fragment is missing or its channel overlay is shown, the
                // foreground is left as it was.
                if (videoFragment != null && !videoFragment.channelOverlayShown) {
                    if (hasFocus) {
                        mainFragment.videoContainer.setForeground(mainFragment.getResources().getDrawable(R.drawable.video_border_selected, null));
                        return;
                    }
                    mainFragment.videoContainer.setForeground(null);
                    return;
                }
                return;
            }
            default: {
                VideoFragment videoFragment2 = (VideoFragment) this.fragment;
                int i2 = VideoFragment.CONTROLS_TIMEOUT;
                int i3 = BuildInfo.value;
                view.toString();
                // Minimized here means the view is neither fullscreen nor showing the channel
                // overlay.
                if (hasFocus && !videoFragment2.channelOverlayShown && !videoFragment2.fullscreen) {
                    Log.e("VideoFragment", "exoPlayerView got focus when minimized !!");
                    return;
                }
                return;
            }
        }
    }
}
