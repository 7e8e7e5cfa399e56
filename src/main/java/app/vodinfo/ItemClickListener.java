/*
 * Opens the detail screen for a tapped VOD entry by posting a notification instead of navigating
 * directly. Series items request the series info screen and other items the VOD info screen, and
 * both carry only the item id.
 */
package app.vodinfo;

import android.view.View;

import app.data.VodItem;
import app.event.OpenSeriesInfoFullscreenFragmentData;
import app.event.OpenVodInfoFullscreenFragmentData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class ItemClickListener implements View.OnClickListener {
    public final VodItem item;

    public ItemClickListener(VodItem item) {
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.item.isSeries) {
            NotificationCenter.post(NotificationType.OpenSeriesInfoFullscreenFragment, this, new OpenSeriesInfoFullscreenFragmentData(this.item.id));
        } else {
            NotificationCenter.post(NotificationType.OpenVodInfoFullscreenFragment, this, new OpenVodInfoFullscreenFragmentData(this.item.id));
        }
    }
}
