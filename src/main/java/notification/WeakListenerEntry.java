package notification;

import java.lang.ref.WeakReference;

public final class WeakListenerEntry {

	public final WeakReference<ListenerOwner> owner;
	public final WeakReference<NotificationListener> listener;
	// owner's description, kept for logging after the owner was collected
	public final String description;

	/**
	 * Weak references keep registration from holding the owner alive. Owner must not be null.
	 */
	public WeakListenerEntry(ListenerOwner owner, NotificationListener listener) {
		this.owner = new WeakReference<>(owner);
		this.listener = new WeakReference<>(listener);
		this.description = owner.toString();
	}

}
