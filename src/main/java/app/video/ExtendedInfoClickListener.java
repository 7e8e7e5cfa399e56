package app.video;

import android.content.Context;
import android.view.View;

import data.BaseItem;
import app.data.ChannelItem;
import app.data.EpgEvent3;
import app.config.BuildInfo;
import event.ExtendedInfoData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class ExtendedInfoClickListener implements View.OnClickListener {
    public final PlayerControlsView fragment;
    public final PlayerControlsView.Callback holder;

    public ExtendedInfoClickListener(PlayerControlsView fragment, VideoFragment.PlayerFragmentClickHandler holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PlayerControlsView fragment = this.fragment;
        PlayerControlsView.Callback callback = holder;
        fragment.getClass();
        VideoFragment.PlayerFragmentClickHandler component = (VideoFragment.PlayerFragmentClickHandler) callback;
        BaseItem baseItem = component.fragment.currentItem;
        Context context = component.fragment.videoView.getContext();
        EpgEvent3 epgContent = baseItem.getCurrentEpgEvent(context, false);
        if (epgContent != null) {
            if ((component.fragment.playbackController.isVisibleOnScreen() || ((component.fragment.playerView != null) && component.fragment.playerView.c()))) {
                int level = BuildInfo.logLevel;
                component.fragment.playbackController.hide();
                if (component.fragment.playerView != null) {
                    component.fragment.playerView.b();
                }
            }
            NotificationCenter.post(NotificationType.ShowExtendedInfoDialog, component, new ExtendedInfoData((ChannelItem) component.fragment.currentItem, epgContent));
        } else {
            component.fragment.toggleEventInfo();
        }
        fragment.hide();
    }
}
