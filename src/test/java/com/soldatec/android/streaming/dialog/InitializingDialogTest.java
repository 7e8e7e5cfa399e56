package com.soldatec.android.streaming.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.dispatch.InitManager;

/**
 * The initializing dialog of a set-top box that starts without a network: MainActivity's initialization
 * (InitManager) waits for the network and shows the dialog with the settings buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class InitializingDialogTest extends AppTestBase {

	static final String SETTINGS = "com.android.tv.settings";

	Application app;

	@Before
	public void startHost() throws Exception {
		host = new AppHost(AppHost.Device.STB);
		app = RuntimeEnvironment.getApplication();
		// the box's settings app, which the dialog's buttons open
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(
				new ComponentName(SETTINGS, SETTINGS + ".connectivity.NetworkActivity"));
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(
				new ComponentName(SETTINGS, SETTINGS + ".connectivity.WirelessActivity"));
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(
				new ComponentName(SETTINGS, SETTINGS + ".system.DateTimeActivity"));
		setNetwork(false);
	}

	@Override
	@After
	public void stopHost() {
		super.stopHost();
		if (InitManager.instance != null) {
			InitManager.instance.busy = false;
		}
	}

	void setNetwork(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** Launches MainActivity and waits for the initializing dialog. */
	InitializingDialog startWithoutNetwork() throws InterruptedException {
		host.controller = Robolectric.buildActivity(MainActivity.class).setup();
		InitializingDialog dialog = (InitializingDialog) host.waitForFragment("InitDialog", 10000);
		assertNotNull("the initializing dialog is not shown", dialog);
		AppHost.waitUntil(() -> dialog.networkButton != null
				&& dialog.networkButton.getVisibility() == View.VISIBLE, 5000);
		return dialog;
	}

	static String startedComponent(Application app) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void noNetworkWaitsWithSettingsButtonsUntilTheNetworkComes() throws Exception {
		InitializingDialog dialog = startWithoutNetwork();

		assertEquals("Waiting for the network…", dialog.statusText.getText().toString());
		assertEquals(View.VISIBLE, dialog.networkButton.getVisibility());
		assertEquals(View.VISIBLE, dialog.wirelessButton.getVisibility());
		assertEquals(View.GONE, dialog.useWithoutInternetButton.getVisibility());
		assertEquals(View.GONE, dialog.timeButton.getVisibility());
		assertTrue(SoldatecDrm.getInst().isInitialized() == false);

		dialog.networkButton.performClick();
		assertEquals(SETTINGS + ".connectivity.NetworkActivity", startedComponent(app));
		dialog.wirelessButton.performClick();
		assertEquals(SETTINGS + ".connectivity.WirelessActivity", startedComponent(app));

		// Close: the dialog goes, its status stays as a toast
		dialog.closeButton.performClick();
		AppHost.waitUntil(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing(), 5000);
		assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
		assertEquals("Waiting for the network…", ShadowToast.getTextOfLatestToast());

		// the network comes: the initialization goes on to the login
		setNetwork(true);
		assertNotNull("no login after the network came", host.waitForFragment(DialogHelpers.TAG, 20000));
		assertTrue(SoldatecDrm.getInst().isInitialized());
		assertNull(host.activity().initDialog);
	}

	@Test
	public void useWithoutInternetGoesOnWithoutTheNetwork() throws Exception {
		InitializingDialog dialog = startWithoutNetwork();

		// the box shows this button while it waits for the time (set over the internet); the host's clock
		// is already set, so the button is clicked while the box waits for the network
		dialog.useWithoutInternetButton.performClick();
		// the box now waits for the time: the date/time button shows
		assertTrue(AppHost.waitUntil(() -> dialog.timeButton.getVisibility() == View.VISIBLE, 5000));

		assertNotNull("no login after 'use without internet'", host.waitForFragment(DialogHelpers.TAG, 20000));
		assertTrue(SoldatecDrm.getInst().isInitialized());
		assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
	}
}
