/*
 * Checks the payload before narrowing it: null data, or data whose class is not exactly the type's
 * dataClass, is logged and ignored; anything else reaches onTypedData cast to X.
 */
package notification;

import android.util.Log;

public interface TypedNotificationListener<X extends Event> extends NotificationListener {

	@Override
	default void onNotification(NotificationType type, Object owner, Event data) {
		if (data == null) {
			String errorMsg = "Data for " + type.name() + " is null, which should not happen";
			Log.e(NotificationCenter.NOTIFICATION_TAG, errorMsg + " Ignoring notification in release mode to not crash the app.");
			return;
		}
		if (data.getClass() != type.dataClass) {
			String errorMsg = "Data class missmatch. Expected " + (type.dataClass == null ? "null" : type.dataClass.getSimpleName()) + " but got " + data.getClass().getSimpleName();
			Log.e(NotificationCenter.NOTIFICATION_TAG, errorMsg + " Ignoring notification in release mode to not crash the app.");
			return;
		}
		// The cast is unchecked; addTypedListener ensures that X equals the type's dataClass.
		onTypedData((X) data);

	}

	void onTypedData(X data);

}
