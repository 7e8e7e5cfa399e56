package notification;

import java.util.ArrayList;

/**
 * Holds strong references to the listeners that a {@link ListenerOwner} registered: the
 * {@link NotificationCenter} itself keeps only weak ones, so they live as long as their owner.
 */
public final class ViewCache {

	public final ArrayList<NotificationListener> notificationListeners;

	public ViewCache(int initialCapacity) {
		this.notificationListeners = new ArrayList<>(initialCapacity);
	}

}
