package notification;

import java.util.Comparator;

/**
 * Orders queued notifications by the priority of their type (lower first), then by the order they were posted in.
 */
public final class PriorityComparator implements Comparator<NotificationEvent> {

	// the kind of the merged comparator that this one was (3: notifications)
	public PriorityComparator(int kind) {
	}

	@Override
	public int compare(NotificationEvent a, NotificationEvent b) {
		if (a.type.priority != b.type.priority) {
			return a.type.priority < b.type.priority ? -1 : 1;
		}
		return Long.compare(a.id, b.id);
	}

}
