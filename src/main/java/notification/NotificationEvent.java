/*
 * Immutable notification record; each construction takes the next value from a shared atomic
 * counter, so ids start at 1 and increase across the whole process.
 */
package notification;

import java.util.concurrent.atomic.AtomicLong;

public final class NotificationEvent {

	public static final AtomicLong idCounter = new AtomicLong(0);

	public final long id;
	public final NotificationType type;
	public final Object sender;
	public final Event payload;

	public NotificationEvent(NotificationType type, Object sender, Event payload) {
		this.type = type;
		this.sender = sender;
		this.payload = payload;
		this.id = idCounter.incrementAndGet();
	}

}
