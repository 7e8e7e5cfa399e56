/*
 * Runnable for small player steps chosen by type: 0 sets ExoPlayer's play-when-ready from
 * isActive2 and prepares it, 1 does the same and also re-enables playerView, 2 starts the
 * VideoView, and any other value hides the loading indicator with showLoading(false). Types 0 and
 * 1 need a non-null player.
 */
package app.video;

import app.config.BuildInfo;

public final class PlayerAction implements Runnable {
    public final int type;
    public final VideoFragment fragment;

    public PlayerAction(VideoFragment fragment, int type) {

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
                fragment.player.setPlayWhenReady(fragment.isActive2);
                fragment.player.prepare();
                break;
            }
            case 1: {
                int i = VideoFragment.CONTROLS_TIMEOUT;

                fragment.getClass();
                int level = BuildInfo.logLevel;
                fragment.player.setPlayWhenReady(fragment.isActive2);
                fragment.player.prepare();
                fragment.playerView.setEnabled(true);
                break;
            }
            case 2: {
                fragment.videoView.start();
                break;
            }
            default: {
                int i = VideoFragment.CONTROLS_TIMEOUT;
                fragment.showLoading(false);
            }
        }
    }
}
