package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.cells2.ServicesActionRow;
import app.data.ChannelItem;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.dialog.DialogHelpers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app starts on an operator's set-top box (a remote control, no touchscreen, not an Android TV): the
 * initialization waits for the network and the time, initializes the DRM against the middleware stand-in,
 * and asks for the login; the login fills the home rows with the operator's channels.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	AppHost host;

	@Before
	public void startHost() throws Exception {
		host = new AppHost(AppHost.Device.STB);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	/** The names of the channels that the services row of the home screen shows. */
	static List<String> servicesRowNames(MainActivity activity) {
		List<String> names = new ArrayList<>();
		ServicesActionRow row = activity.mainFragment.actionListFragment.servicesRow;
		if (row != null && row.adapter != null) {
			for (ChannelItem<?> item : row.adapter.items) {
				names.add(item.getName());
			}
		}
		return names;
	}

	@Test
	public void startShowsLoginDialog() throws Exception {
		DialogHelpers login = host.start();

		assertNotNull("the login dialog is not shown", login);
		assertTrue(SoldatecDrm.getInst().isInitialized());
		assertTrue(login.getDialog().isShowing());
	}

	@Test
	public void loginFillsHomeWithChannels() throws Exception {
		DialogHelpers login = host.start();
		login.usernameInput.setText(AppHost.USER);
		login.passwordInput.setText(AppHost.PASSWORD);
		login.submitButton.performClick();
		MainActivity activity = host.activity();

		List<String> expected = List.of("Canal Uno", "Deportes 24", "Noticias Hoy");
		AppHost.waitUntil(() -> servicesRowNames(activity).containsAll(expected), 30000);

		assertTrue("services row: " + servicesRowNames(activity), servicesRowNames(activity).containsAll(expected));
		assertTrue("the login dialog is still open", login.getDialog() == null || !login.getDialog().isShowing());
	}

	@Test
	public void wrongPasswordShowsRefusal() throws Exception {
		DialogHelpers login = host.start();
		login.usernameInput.setText(AppHost.USER);
		login.passwordInput.setText("wrong");
		login.submitButton.performClick();

		AppHost.waitUntil(() -> login.errorText.getVisibility() == View.VISIBLE, 20000);

		assertEquals(View.VISIBLE, login.errorText.getVisibility());
		assertEquals("Wrong login or password", login.errorText.getText().toString());
		assertTrue(login.getDialog().isShowing());
	}
}
