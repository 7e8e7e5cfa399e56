/*
 * Receives a dispatched notification's type, its sender and its payload.
 */
package notification;

public interface NotificationListener {

	void onNotification(NotificationType type, Object owner, Event data);

}
