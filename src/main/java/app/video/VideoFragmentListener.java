/*
 * Handles notifications for the video fragment. Type 0 reacts to the closing of the DVB search. If
 * the current item is blocked and no PIN dialog with the tag "InputPinDialog" is open, it looks up
 * the channel again and posts its URL to the player. Any other type stops playback.
 */
package app.video;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.player.ShowUrlRunnable;
import app.data.Channel;
import app.data.DataStore;
import app.settings.ClientConfigSettings;
import notification.UntypedNotificationListener;

public final class VideoFragmentListener implements UntypedNotificationListener {
    public final int type;
    public final VideoFragment fragment;

    public VideoFragmentListener(VideoFragment videoFragment, int i) {
        this.type = i;
        this.fragment = videoFragment;
    }

    @Override
    public final void onUntypedData(Object obj) {
        switch (this.type) {
            case 0:
                int i = VideoFragment.CONTROLS_TIMEOUT;
                VideoFragment videoFragment = this.fragment;
                videoFragment.getClass();
                Log.i("VideoFragment", "called onDvbSearchClosed()");
                // getParentFragmentManager throws IllegalStateException on a fragment that is not
                // added, so this check comes first.
                if (videoFragment.isAdded()) {
                    FragmentManager G = videoFragment.getParentFragmentManager();
                    // All three conditions must hold: there is a current item, the item is
                    // blocked, and no PIN dialog is open. If any of them fails, nothing happens.
                    if (videoFragment.currentItem != null && videoFragment.currentItem.isBlocked() && G.findFragmentByTag("InputPinDialog") == null) {
                        DataStore dataStore = DataStore.getInstance();
                        // The channel is looked up again by its id, and nothing happens when it is
                        // not found or has no URL.
                        Channel findChannelById = dataStore.findChannelById(videoFragment.currentItem.getId());
                        if (findChannelById != null) {
                            String url = findChannelById.getUrl();
                            if (url != null) {
                                if (videoFragment.controlsEnabled) {
                                    // With controls enabled, the URL asks for timeshift. For
                                    // example, "stream/5" becomes "stream/5?timeshift=1".
                                    url = url.concat("?timeshift=1");
                                }
                                // When live video is disabled, the URL is built but not played.
                                if (!ClientConfigSettings.getInstance().liveVideoDisabled) {
                                    // ShowUrlRunnable is posted to the video view, so it starts on
                                    // the UI thread.
                                    videoFragment.videoView.post(new ShowUrlRunnable(videoFragment, 3, url));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                int i2 = VideoFragment.CONTROLS_TIMEOUT;
                this.fragment.stopPlayback();
                return;
        }
    }
}
