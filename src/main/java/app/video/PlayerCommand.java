/*
 * Runnable for VideoFragment commands chosen by type: 0 starts the VideoView, 1 runs the menu-key
 * handler, 2 calls startPlayback and re-enables the VideoView, and any other value shows a toast
 * saying the channel can't be changed because of a recording.
 */
package app.video;

import com.bromteck.multicables.android.streaming.R;

import app.drm.cas.Utils;
import app.config.BuildInfo;

public final class PlayerCommand implements Runnable {
    public final int type;
    public final VideoFragment fragment;

    public PlayerCommand(VideoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                int i = VideoFragment.CONTROLS_TIMEOUT;
                fragment.getClass();
                int level = BuildInfo.logLevel;
                fragment.videoView.start();
                break;
            }
            case 1: {
                int i2 = VideoFragment.CONTROLS_TIMEOUT;
                fragment.onMenuKeyPressed();
                break;
            }
            case 2: {
                int i3 = VideoFragment.CONTROLS_TIMEOUT;
                fragment.startPlayback();
                fragment.videoView.setEnabled(true);
                break;
            }
            default: {
                // The toast text is resolved by Utils.getFormattedString from two string
                // resources, a user variant and a general one, using the root view's context.
                fragment.showToast(
                    1,
                    fragment.rootView.getContext(),
                    Utils.getFormattedString(
                        fragment.rootView.getContext(),
                        R.string.player_VideoFragment_Recording_cantChangeChanelUser,
                        R.string.player_VideoFragment_Recording_cantChangeChanel
                    )
                );
            }
        }
    }
}
