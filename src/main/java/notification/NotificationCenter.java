/*
 * Carries notifications from the code that posts them to the registered listeners. post checks the
 * payload against the type's dataClass, drops a pending event of a sticky type, and offers a new
 * event to the shared priority queue. The thread started here takes each event, stores it in
 * lastNotifications and calls dispatch. dispatch submits one TaskExecutor task per live listener.
 * listenersByType holds weak entries for each type and is guarded by locking the map itself, so a
 * listener must be added before a post for it to receive that post, apart from the optional
 * replay.
 */
package notification;

import android.util.Log;

import app.task.Task;
import app.task.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class NotificationCenter {

	//Tag for logging purposes only
	static final String NOTIFICATION_TAG = "Notification";

	/**
	 * Weak listener entries per type; every read and write in this package synchronizes on this
	 * map.
	 */
	public static final HashMap<NotificationType, ArrayList<WeakListenerEntry>> listenersByType = new HashMap<>();
	/**
	 * Written by the dispatch thread just before each dispatch, so it holds the latest dequeued
	 * event per type rather than the latest posted one.
	 */
	public static final HashMap<NotificationType, NotificationEvent> lastNotifications = new HashMap<>();

	private static final ArrayList<NotificationEvent> removedNotificationBuffer = new ArrayList<>();
	public static final NotificationQueue queue = new NotificationQueue();

	static {
		// The thread starts when this class is first initialized, for example on the first post or
		// addListener call, and loops until interrupted.
		Thread thread = new Thread(new DispatchThread());
		Log.i(NOTIFICATION_TAG, "Staring notification center thread");
		thread.setName("Notifications");
		thread.start();
	}

	public static void addListener(NotificationType type, ListenerOwner owner, NotificationListener listener, boolean sendLastNotification) {
		Log.d(NOTIFICATION_TAG, "Add Listener for " + type + ": " + owner);
		// The listener is also stored with its owner; the central entry keeps only weak references
		// to both.
		owner.getListeners().notificationListeners.add(listener);
		//add listeners in a synchronized fashion
		synchronized (listenersByType) {
			ArrayList<WeakListenerEntry> listeners = listenersByType.get(type);
			if (listeners == null) {
				listeners = new ArrayList<>();
				listenersByType.put(type, listeners);
			}
			listeners.add(new WeakListenerEntry(owner, listener));
		}
		// The replay runs as its own task with fixed priority 5, not the type's priority, and only
		// if an event of this type has already been dispatched.
		if (sendLastNotification) {
			NotificationEvent lastEvent = lastNotifications.get(type);
			if (lastEvent != null) {
				String className = owner.getClass().getSimpleName();
				TaskExecutor.submit(new Task(5, "Resend last notification of " + type.name() + " to " + className) {
					@Override
					public final void execute() {
						listener.onNotification(lastEvent.type, lastEvent.sender, lastEvent.payload);
					}
				});
			}
		}
	}

	public static <X extends Event> void addTypedListener(NotificationType type, Class<X> clazz, ListenerOwner owner, TypedNotificationListener<X> listener,
			boolean sendLastNotification) {
		// The payload class must equal the listener's class exactly; on a mismatch the listener is
		// not registered, and only a log line reports it.
		if (type.dataClass != clazz) {
			String errorMsg = "Listener did request the wrong data Class for the given type.  Listener will not be added to prevent crashes";
			Log.e(NOTIFICATION_TAG, errorMsg);
		} else {
			addListener(type, owner, listener, sendLastNotification);
		}
	}

	/**
	 * Static synchronized, so concurrent posts run one at a time. Null data is accepted only for
	 * types with no dataClass, and non-null data must have exactly that class. For example,
	 * ShowInfo with a ShowInfoData payload is queued, while a subclass instance or null data is
	 * logged and dropped.
	 */
	public static synchronized void post(NotificationType type, Object sender, Event data) {
		if (data == null && type.dataClass != null) {
			String errorMsg = "provided data is null, but " + type.name() + " requires a data object. ";
			Log.e(NOTIFICATION_TAG, errorMsg, null);
			return;
		}
		if (data != null && data.getClass() != type.dataClass) {
			String errorMsg = "Wrong data passed together with notification. " + type.name() + " expects " + (type.dataClass == null ? "null" : type.dataClass.getSimpleName())
					+ " but got " + data + "! " + "";
			Log.e(NOTIFICATION_TAG, errorMsg, null);
			return;
		}
		// Each sticky post removes before it adds, so at most one event per sticky type is
		// expected to be pending, and removing the first match is enough.
		if (type.sticky) {
			//only the newest pending notification of this type stays queued
			synchronized (queue) {
				Iterator<NotificationEvent> iterator = queue.iterator();
				while (iterator.hasNext()) {
					NotificationEvent event = iterator.next();
					if (event != null && event.type == type) {
						// NotificationEvent does not override equals, so this removes this exact
						// instance.
						queue.remove(event);
						break;
					}
				}
			}
		}

		boolean success;
		synchronized (queue) {
			NotificationEvent event = new NotificationEvent(type, sender, data);
			// sender must be non-null, because its class name is read here.
			Log.d(NOTIFICATION_TAG,
					"Notification: (" + event.id + ")[" + type.name() + "][" + type.priority + "]: Fired by " + sender.getClass().getSimpleName() + " DATA: ***** Comment: "
							+ (String) null);
			// PriorityBlockingQueue is unbounded, so offer returns true, and the failure branch
			// below only logs.
			success = queue.offer(event);
		}
		if (!success) {
			String errorMsg = "Could not queue Notification (" + type + ") from " + sender.getClass() + ".";
			Log.e(NOTIFICATION_TAG, errorMsg);
		}
	}

	/**
	 * Called on the dispatch thread. The map lock is held only while tasks are submitted, and
	 * listeners run later with the type's priority. A type that was never registered returns
	 * silently.
	 */
	public static void dispatch(final NotificationEvent event) {
		Log.d(NotificationCenter.NOTIFICATION_TAG, "Notification: (" + event.id + ")[" + event.type.name() + "][" + event.type.priority + "]: Start dispatching");

		synchronized (listenersByType) {
			ArrayList<WeakListenerEntry> listeners = listenersByType.get(event.type);
			if (listeners == null) {
				return;
			}

			if (listeners.size() == 0) {
				Log.i(NOTIFICATION_TAG, "No listeners registered for " + event.type + ".");
			}
			// Walking backwards means removing the current entry does not shift entries not yet
			// visited. Tasks are submitted in reverse order of registration.
			for (int i = listeners.size(); --i >= 0; ) {
				final WeakListenerEntry entry = listeners.get(i);
				if (entry == null) {
					Log.e(NOTIFICATION_TAG, "Found entry that is null for " + event.type
							+ ". Seems like a listener forgot to unregister itself. This should be fixed to prevent unwanted behaviour.");
					listeners.remove(entry);
					continue;
				}
				// The entry is dropped if either its owner or its listener has been garbage
				// collected.
				final Object owner = entry.owner.get();
				final NotificationListener listener = entry.listener.get();
				if (owner == null || listener == null) {
					Log.e(NOTIFICATION_TAG,
							"Found garbage collected listener for " + event.type + ". Seems like a listener forgot to unregister itself. This should be fixed to prevent unwanted behaviour. Removing: "
									+ entry.description);
					listeners.remove(entry);
					continue;
				}
				// The task holds strong references to the listener and the event until it runs.
				TaskExecutor.submit(new Task(event.type.priority, "Notification (" + event.id + ")[" + event.type + "]: to " + listener) {
					@Override
					public final void execute() {
						listener.onNotification(event.type, event.sender, event.payload);
					}
				});
			}

		}
		Log.d(NotificationCenter.NOTIFICATION_TAG, "Notification: (" + event.id + ")[" + event.type.name() + "][" + event.type.priority + "]: Finished dispatching");
	}

}
