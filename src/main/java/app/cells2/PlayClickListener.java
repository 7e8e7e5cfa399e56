/*
 * Toggles a view's selected state on click and posts a PlayVideo notification for the captured
 * channel item. The second PlayVideoData argument is false when the click selects the view and
 * true when it deselects it. The preview flag is forwarded unchanged in both cases.
 */
package app.cells2;

import android.view.View;

import app.data.ChannelItem;
import app.event.PlayVideoData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class PlayClickListener implements View.OnClickListener {
    public final ChannelItem item;
    public final boolean preview;

    public PlayClickListener(ChannelItem channelItem, boolean preview) {
        this.item = channelItem;
        this.preview = preview;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!view.isSelected()) {
            view.setSelected(true);
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(this.item, false, this.preview));
            return;
        }
        view.setSelected(false);
        NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(this.item, true, this.preview));
    }
}
