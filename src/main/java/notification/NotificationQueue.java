/*
 * Blocking queue of pending events, initial capacity 20, ordered by the shared PriorityComparator.
 */
package notification;

import java.util.concurrent.PriorityBlockingQueue;

public final class NotificationQueue extends PriorityBlockingQueue<NotificationEvent> {

	public static final PriorityComparator comparator = new PriorityComparator(3);

	public NotificationQueue() {
		super(20, comparator);
	}

}
