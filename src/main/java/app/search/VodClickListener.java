/*
 * Click handler bound to one VodItem. It posts a NotificationCenter request to open the
 * full-screen info page, using the series variant when isSeries is set and the VOD variant
 * otherwise, each carrying the item's id.
 */
package app.search;

import android.view.View;

import app.data.VodItem;
import app.event.OpenSeriesInfoFullscreenFragmentData;
import app.event.OpenVodInfoFullscreenFragmentData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class VodClickListener implements View.OnClickListener {
    public final VodItem item;

    public VodClickListener(VodItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        VodItem vodItem = item;
        if (vodItem.isSeries) {
            NotificationCenter.post(NotificationType.OpenSeriesInfoFullscreenFragment, this, new OpenSeriesInfoFullscreenFragmentData(vodItem.id));
        } else {
            NotificationCenter.post(NotificationType.OpenVodInfoFullscreenFragment, this, new OpenVodInfoFullscreenFragmentData(vodItem.id));
        }
    }
}
