package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.cells2.ServicesActionRow;
import app.data.ChannelItem;

import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.ShadowSoldatecDrmImpl;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.dialog.DialogHelpers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

import stubs.middleware.MiddlewareServer;

/**
 * The app starts on an operator's set-top box (a remote control, no touchscreen, not an Android TV): the
 * initialization waits for the network and the time, initializes the DRM against the middleware stand-in,
 * and asks for the login; the login fills the home rows with the operator's channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi-notouch")
public class MainActivityStartTest {

	MiddlewareServer server;
	ActivityController<MainActivity> controller;

	@Before
	public void startHost() throws Exception {
		server = new MiddlewareServer(MiddlewareServer.loadDefaultData()).start(0);
		System.setProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY, server.url());
		// a set-top box of the operator, not an emulator: the DRM refuses emulators
		ShadowBuild.setFingerprint("amlogic/p281/p281:9/PPR1.180610.011/20231018:user/release-keys");
		ShadowBuild.setModel("MC-STB4K");
		ShadowBuild.setManufacturer("Multicables");
		ShadowBuild.setBrand("multicables");
		ShadowBuild.setDevice("p281");
		ShadowBuild.setProduct("p281");
		ShadowBuild.setTags("release-keys");
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
	}

	@After
	public void stopHost() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		try {
			if (SoldatecDrm.getInst().isInitialized()) {
				SoldatecDrm.getInst().deinit();
			}
		} catch (DrmException ignored) {
		}
		System.clearProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY);
		server.stop();
	}

	/** Runs the main looper while the background work goes on, until the fragment with the tag is shown. */
	static Fragment waitForFragment(MainActivity activity, String tag, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
			if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
				return fragment;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void startShowsLoginDialog() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		Fragment login = waitForFragment(activity, "login_dialog_new", 20000);

		assertNotNull("the login dialog is not shown", login);
		assertTrue(login instanceof DialogHelpers);
		assertTrue(SoldatecDrm.getInst().isInitialized());
		assertTrue(((DialogHelpers) login).getDialog().isShowing());
	}

	/** Starts the app and enters the credentials into the login dialog that it shows. */
	DialogHelpers logIn(String user, String password) throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		DialogHelpers login = (DialogHelpers) waitForFragment(controller.get(), "login_dialog_new", 20000);
		assertNotNull("the login dialog is not shown", login);
		login.usernameInput.setText(user);
		login.passwordInput.setText(password);
		login.submitButton.performClick();
		return login;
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
	public void loginFillsHomeWithChannels() throws Exception {
		DialogHelpers login = logIn("demo", "demo1234");
		MainActivity activity = controller.get();

		List<String> names = servicesRowNames(activity);
		long end = System.currentTimeMillis() + 30000;
		while (!names.containsAll(List.of("Canal Uno", "Deportes 24", "Noticias Hoy")) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			names = servicesRowNames(activity);
		}

		assertTrue("services row: " + names, names.contains("Canal Uno"));
		assertTrue("services row: " + names, names.contains("Deportes 24"));
		assertTrue("services row: " + names, names.contains("Noticias Hoy"));
		assertTrue("the login dialog is still open", login.getDialog() == null || !login.getDialog().isShowing());
	}

	@Test
	public void wrongPasswordShowsRefusal() throws Exception {
		DialogHelpers login = logIn("demo", "wrong");

		long end = System.currentTimeMillis() + 20000;
		while (login.errorText.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(View.VISIBLE, login.errorText.getVisibility());
		assertEquals("Wrong login or password", login.errorText.getText().toString());
		assertTrue(login.getDialog().isShowing());
	}
}
