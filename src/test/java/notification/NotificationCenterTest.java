package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.event.TimeshiftEnabledModifiedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

	static final class Owner implements ListenerOwner {
		final ViewCache listeners = new ViewCache(15);

		@Override
		public ViewCache getListeners() {
			return listeners;
		}
	}

	@Test
	public void postedDataReachesTheOwnersTypedListenerUntilItsListenersAreRemoved() throws Exception {
		Owner owner = new Owner();
		LinkedBlockingQueue<TimeshiftEnabledModifiedData> received = new LinkedBlockingQueue<>();
		NotificationCenter.addTypedListener(NotificationType.TimeshiftEnabledModified, TimeshiftEnabledModifiedData.class, owner,
				received::add, false);

		NotificationCenter.post(NotificationType.TimeshiftEnabledModified, this, new TimeshiftEnabledModifiedData(true));
		TimeshiftEnabledModifiedData data = received.poll(5, TimeUnit.SECONDS);
		assertTrue(data != null && data.timeshiftEnabled);

		NotificationType.removeListeners(owner);
		NotificationCenter.post(NotificationType.TimeshiftEnabledModified, this, new TimeshiftEnabledModifiedData(false));
		assertEquals(null, received.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void dataOfAnotherClassIsNotDelivered() throws Exception {
		Owner owner = new Owner();
		LinkedBlockingQueue<Event> received = new LinkedBlockingQueue<>();
		NotificationCenter.addListener(NotificationType.TimeshiftEnabledModified, owner,
				(type, sender, data) -> received.add(data), false);

		NotificationCenter.post(NotificationType.TimeshiftEnabledModified, this, new app.event.ChangeThemeData("dark"));
		assertEquals(null, received.poll(1, TimeUnit.SECONDS));
		NotificationType.removeListeners(owner);
	}

}
