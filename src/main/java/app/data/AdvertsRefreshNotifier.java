/*
 * Runnable that, when run, posts AdvertsNeedsRefresh with itself as sender and no payload.
 */
package app.data;

import notification.NotificationCenter;
import notification.NotificationType;

public final class AdvertsRefreshNotifier implements Runnable {

    @Override
    public void run() {
        NotificationCenter.post(NotificationType.AdvertsNeedsRefresh, this, null);
    }
}
