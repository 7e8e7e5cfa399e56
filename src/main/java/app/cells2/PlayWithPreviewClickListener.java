/*
 * Handles clicks as a play toggle. An unselected view becomes selected and posts PlayVideo with
 * false as the second PlayVideoData argument. A selected view is deselected and posts it with
 * true. The preview flag is passed through unchanged.
 */
package app.cells2;

import android.os.Handler;
import android.view.View;

import app.config.BuildInfo;

import app.data.ChannelItem;
import app.event.PlayVideoData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class PlayWithPreviewClickListener implements View.OnClickListener {
    public final ChannelItem item;
    public final boolean preview;

    public PlayWithPreviewClickListener(ChannelItem channelItem, boolean preview) {
        this.item = channelItem;
        this.preview = preview;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!view.isSelected()) {
            Handler handler = EpgCellHolder.uiHandler;
            this.item.getName();
            // refresh() is called on the item before posting in both branches, so listeners get
            // the item after that call.
            this.item.refresh();
            int logLevel = BuildInfo.VALUE;
            view.setSelected(true);
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(this.item, false, this.preview));
            return;
        }
        // Deselect comes first here, then refresh, then the post.
        view.setSelected(false);
        Handler handler = EpgCellHolder.uiHandler;
        this.item.getName();
        this.item.refresh();
        int logLevel = BuildInfo.VALUE;
        NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(this.item, true, this.preview));
    }
}
