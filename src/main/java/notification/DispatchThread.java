/*
 * Runs the notification loop: it blocks on the shared queue, records each event as the latest for
 * its type, dispatches it, and stops when interrupted.
 */
package notification;

import android.util.Log;

public final class DispatchThread implements Runnable {

	@Override
	public final void run() {
		while (true) {
			try {
				final NotificationEvent event = NotificationCenter.queue.take();
				NotificationCenter.lastNotifications.put(event.type, event);
				NotificationCenter.dispatch(event);
			} catch (InterruptedException e) {
				Log.e(NotificationCenter.NOTIFICATION_TAG, "Was interrupted. Stopping");
				return;
			}
		}
	}

}
