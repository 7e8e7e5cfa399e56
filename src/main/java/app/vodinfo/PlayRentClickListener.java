/*
 * Sends the same two notifications as the buy variant, toggling the series info screen first and
 * then requesting playback, except that the last PlayVideoData flag is false. The dialog and
 * button index are not used.
 */
package app.vodinfo;

import android.content.DialogInterface;

import app.data.VodItem;
import app.event.PlayVideoData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class PlayRentClickListener implements DialogInterface.OnClickListener {
    public final VodItem item;

    public PlayRentClickListener(VodItem item) {
        this.item = item;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        NotificationCenter.post(NotificationType.ToggleSeriesInfoFullscreenFragment, this, null);
        NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(this.item, true, false));
    }
}
