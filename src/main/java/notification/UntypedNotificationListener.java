/*
 * Ignores the type and payload and passes on only the sender.
 */
package notification;

public interface UntypedNotificationListener extends NotificationListener {

	@Override
	default void onNotification(NotificationType type, Object owner, Event data) {
		onUntypedData(owner);
	}

	void onUntypedData(Object owner);

}
