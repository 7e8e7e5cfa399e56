/*
 * Toggles playback of one channel item, using the clicked view's selected state as the flag. An
 * unselected view becomes selected and posts PlayVideo with false as the second argument. A
 * selected view is deselected and posts it with true. autoPlay is passed through unchanged in both
 * cases.
 */
package app.cells2;

import android.view.View;

import app.data.ChannelItem;
import app.event.PlayVideoData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class PlayToggleClickListener implements View.OnClickListener {

    public final ChannelItem item;
    public final boolean autoPlay;

    public PlayToggleClickListener(ChannelItem anItem, boolean anAutoPlay) {
        this.item = anItem;
        this.autoPlay = anAutoPlay;
    }

    @Override
    public void onClick(View v) {

        if( !v.isSelected() ) {
            item.getName();
            item.getKey();
            v.setSelected(true);
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(item,false, autoPlay));
        }
        else {
            v.setSelected(false);
            item.getName();
            item.getKey();
            NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(item, true, autoPlay));
        }
    }
}
