/*
 * Click handler for the extended-info button on the controls. When the current item yields an EPG
 * event, it hides any visible playback controller and ExoPlayer controller and then posts a
 * ShowExtendedInfoDialog notification with the item and event. Otherwise it toggles the fragment's
 * simple event info. In both cases the controls bar is hidden at the end.
 */
package app.video;

import android.content.Context;
import android.view.View;

import app.data.Channel;
import app.data.ChannelItem;
import app.data.EpgEvent3;
import app.config.BuildInfo;
import app.event.ShowExtendedInfoDialogData;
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
        Channel<?> baseItem = component.fragment.currentItem;
        Context context = component.fragment.videoView.getContext();
        // currentItem must be non-null here or this call throws NullPointerException; getEvent
        // gets the video view's context and false.
        EpgEvent3 epgContent = baseItem.getEvent(context, false);
        if (epgContent != null) {
            // Hiding happens only when one of the controllers is showing; playerView may be null,
            // so it is checked before use.
            if ((component.fragment.playbackController.isVisibleOnScreen() || ((component.fragment.playerView != null) && component.fragment.playerView.isControllerFullyVisible()))) {
                int level = BuildInfo.logLevel;
                component.fragment.playbackController.hide();
                if (component.fragment.playerView != null) {
                    component.fragment.playerView.hideController();
                }
            }
            // The item is cast to ChannelItem, so an item of another type that still returns an
            // event throws ClassCastException here.
            NotificationCenter.post(NotificationType.ShowExtendedInfoDialog, component, new ShowExtendedInfoDialogData((ChannelItem) component.fragment.currentItem, epgContent));
        } else {
            component.fragment.toggleEventInfo();
        }
        fragment.hide();
    }
}
