/*
 * Handles clicks for several buttons, and the type code passed in at construction picks the
 * action. Type 0 sends a record request through the controls view's callback, and type 1 toggles
 * the lock of the current channel. Any other type pauses playback and leaves the controls on
 * screen. For types 0 and 1 the target must be a PlayerControlsView, and for any other type it
 * must be a VideoFragment, or the cast fails.
 */
package app.video;

import android.view.View;

import app.config.BuildInfo;
import app.data.Channel;
import app.data.Channel2;
import app.data.ChannelItem;
import app.data.DvbChannel;
import notification.ListenerOwner;

public final class ClickListener implements View.OnClickListener {
    public final ListenerOwner target;
    public final int type;

    public ClickListener(ListenerOwner listenerOwner, int i) {
        this.type = i;
        this.target = listenerOwner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if the controls' callback is not a
                // PlayerFragmentClickHandler.
                VideoFragment.PlayerFragmentClickHandler callback = (VideoFragment.PlayerFragmentClickHandler) ((PlayerControlsView) this.target).callback;
                callback.getClass();
                int i = BuildInfo.buildFlag;
                int i2 = VideoFragment.CONTROLS_TIMEOUT;
                callback.fragment.handleRecordKey();
                return;
            case 1:
                Channel channel = ((PlayerControlsView) this.target).currentChannel;
                // This check is false for a null channel too, so a click with no current channel
                // does nothing.
                if (channel instanceof ChannelItem) {
                    Channel channelItem = (ChannelItem) channel;
                    // Only DvbChannel and Channel2 can toggle their lock. Any other subtype
                    // returns without touching the button.
                    if (channelItem instanceof DvbChannel) {
                        ((DvbChannel) channelItem).toggleLock(((PlayerControlsView) this.target).rootView.getContext());
                    } else if (channelItem instanceof Channel2) {
                        ((Channel2) channelItem).toggleLock(((PlayerControlsView) this.target).rootView.getContext());
                    } else {
                        return;
                    }
                    ((PlayerControlsView) this.target).setFavoriteState(channelItem.isLocked());
                    return;
                }
                return;
            default:
                VideoFragment videoFragment = (VideoFragment) this.target;
                int i3 = VideoFragment.CONTROLS_TIMEOUT;
                videoFragment.pausePlayback2();
                // Integer.MAX_VALUE is passed as the timeout, and the back button and time text
                // are hidden (8 is View.GONE).
                videoFragment.showControls(Integer.MAX_VALUE);
                videoFragment.backButton.setVisibility(8);
                videoFragment.timeText.setVisibility(8);
                // The action button is made visible (0 is View.VISIBLE) only in fullscreen.
                if (videoFragment.fullscreen) {
                    videoFragment.actionButton.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
