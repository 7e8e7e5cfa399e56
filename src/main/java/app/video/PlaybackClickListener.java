package app.video;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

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
            case 0: {
                VideoFragment.ControlsCallback callback = (VideoFragment.ControlsCallback) target;
                callback.this$0.channelUp();
                return;
            }
            case 1: {
                VideoFragment.ControlsCallback callback = (VideoFragment.ControlsCallback) target;
                if (callback.this$0.currentStream instanceof VodItem) {
                    VodItem nextEpisode = DataStore.getInstance().findVodInVods(((VodItem) callback.this$0.currentStream).getNextEpisodeId());
                    if (null != nextEpisode) {
                        nextEpisode.getName();
                        NotificationCenter.post(NotificationType.PlayVideo, callback, new PlayVideoData(nextEpisode, true, false));
                    }
                }
                return;
            }
            default: {
                StyledPlayerControlView view = ((StyledPlayerControlView.i) target).this$0$;
                p5.f2_2 player = view.u0;
                if (player != null && player.C(29)) {
                    l7.s_2 parameters = view.u0.J();
                    view.u0.f(parameters.a().b(3).e().a());
                    view.l.dismiss();
                }
                return;
            }
        }
    }
}
