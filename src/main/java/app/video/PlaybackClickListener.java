package app.video;

import android.view.View;


import app.data.DataStore;
import app.data.VodItem;
import app.event.PlayVideoData;
import notification.NotificationCenter;
import notification.NotificationType;

/** Click actions of the player controls, selected by kind. */
public final class PlaybackClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public PlaybackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            // Kind 0 steps one channel up.
            case 0: {
                VideoFragment.PlayerFragmentClickHandler callback = (VideoFragment.PlayerFragmentClickHandler) target;
                callback.fragment.channelUp();
                return;
            }
            case 1: {
                VideoFragment.PlayerFragmentClickHandler callback = (VideoFragment.PlayerFragmentClickHandler) target;
                // Only VOD items have a next episode. Nothing happens when the id is not found
                // among the VODs.
                if (callback.fragment.currentItem instanceof VodItem) {
                    VodItem nextEpisode = DataStore.getInstance().findVodInVods(((VodItem) callback.fragment.currentItem).getNextEpisodeId());
                    if (null != nextEpisode) {
                        nextEpisode.getName();
                        NotificationCenter.post(NotificationType.PlayVideo, callback, new PlayVideoData(nextEpisode, true, false));
                    }
                }
                return;
            }
            default: {
                // R8 merged ExoPlayer's own "subtitles off" item of StyledPlayerControlView here; it reads the
                // control view's private player and settings window and no app code creates it.
                return;
            }
        }
    }
}
