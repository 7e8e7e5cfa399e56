package app.video;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import app.data.Channel;
import app.data.ChannelItem;
import app.event.NavigateToWindowData;
import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Buttons of the player controls: back (1), audio and subtitles (2), EPG (3), channel list (4).
 */
public final class ControllerClickListener implements View.OnClickListener {
    public final PlayerControlsView controller;
    public final int kind;

    public ControllerClickListener(PlayerControlsView controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VideoFragment fragment = ((VideoFragment.PlayerFragmentClickHandler) controller.callback).fragment;
        switch (kind) {
            case 1:
                fragment.minimize();
                break;
            case 2:
                if (fragment.player != null) {
                    controller.hide();
                    new TrackSelectionDialogBuilder(view.getContext(), view.getContext().getString(R.string.player_VideoFragment_audioTrack), fragment.player, C.TRACK_TYPE_AUDIO)
                            .build().show();
                }
                break;
            case 3: {
                long id = fragment.currentContentId();
                fragment.minimize();
                NotificationCenter.post(NotificationType.NavigateToWindow, fragment, new NavigateToWindowData(NavigateToWindowData.NavigationPoint.EPG, id));
                break;
            }
            default: {
                Channel<?> current = fragment.currentItem;
                if (!fragment.isAdded() || !(current instanceof ChannelItem)) {
                    return;
                }
                controller.hide();
                ChannelListDialog dialog = new ChannelListDialog();
                dialog.streamOrService = (ChannelItem<?>) current;
                dialog.listMode = ChannelListAdapter.ListMode.SHOW_ALL_SERVICES;
                dialog.bouquetId = -2;
                dialog.dismissListener = new ResetStateDismissListener(fragment);
                dialog.show(fragment.getParentFragmentManager(), "ChannelListFragment");
                break;
            }
        }
    }
}
