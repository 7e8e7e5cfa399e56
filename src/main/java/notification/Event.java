package notification;

/**
 * Marker of the data objects that travel with a notification (see {@link NotificationType#dataClass}).
 */
public interface Event {
}
