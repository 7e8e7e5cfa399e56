/*
 * Runs one of two player actions, chosen by the type code. Type 0 toggles between play and pause,
 * but only when the liveVideoDisabled setting is on. Any other type takes the fragment one step
 * out of its current view. It closes an open channel overlay, or maximizes when skipMinimize is
 * set. Otherwise it posts VideoMinimizedFinished with a navigation target on the main STB screen.
 */
package app.video;

import app.config.BuildInfo;
import com.google.android.exoplayer2.ExoPlayer;
import app.settings.ClientConfigSettings;
import app.event.NavigateToWindowData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class PlaybackTask implements Runnable {
    public final int type;
    public final VideoFragment fragment;

    public PlaybackTask(VideoFragment videoFragment, int i) {
        this.type = i;
        this.fragment = videoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NavigateToWindowData navigateToWindowData;
        switch (this.type) {
            case 0:
                int i = VideoFragment.CONTROLS_TIMEOUT;
                VideoFragment videoFragment = this.fragment;
                videoFragment.getClass();
                // When live video is enabled, or there is no player, type 0 does nothing.
                if (ClientConfigSettings.getInstance().liveVideoDisabled) {
                    ExoPlayer playbackPlayer = videoFragment.player;
                    if (playbackPlayer != null) {
                        if (playbackPlayer.isPlaying()) {
                            videoFragment.player.pause();
                            return;
                        }
                        // State 2 is Player.STATE_BUFFERING. Buffering with playWhenReady set
                        // means playback is about to start, so it is treated like playing and
                        // paused.
                        if (videoFragment.player.getPlaybackState() == 2 && videoFragment.player.getPlayWhenReady()) {
                            videoFragment.player.pause();
                            return;
                        } else {
                            // In every other state, playback is started, and isActive2 is set
                            // before play is called.
                            videoFragment.isActive2 = true;
                            videoFragment.player.setPlayWhenReady(true);
                            videoFragment.player.play();
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                VideoFragment videoFragment2 = this.fragment;
                // An open channel overlay takes this step. It is minimized, and nothing else
                // happens on this call.
                if (videoFragment2.channelOverlayShown) {
                    int i2 = BuildInfo.buildFlag;
                    videoFragment2.minimizeChannelSelect();
                    return;
                }
                ClientConfigSettings clientConfigSettings = ClientConfigSettings.getInstance();
                clientConfigSettings.getClass();
                int i3 = BuildInfo.buildFlag;
                // With skipMinimize set, the fragment is maximized without animation-free
                // reasoning beyond the flag, and no minimize notification is posted.
                if (clientConfigSettings.skipMinimize) {
                    videoFragment2.maximize(false);
                    return;
                }
                // The navigation target carries the current item's id, or -1 when no item is
                // playing.
                if (videoFragment2.currentItem != null) {
                    navigateToWindowData = new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, videoFragment2.currentItem.getId());
                } else {
                    navigateToWindowData = new NavigateToWindowData(NavigateToWindowData.NavigationPoint.MainStbScreen, -1L);
                }
                NotificationCenter.post(NotificationType.VideoMinimizedFinished, videoFragment2, navigateToWindowData);
                return;
        }
    }
}
