package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import app.cells2.ServiceCellViewHolder;
import app.cells2.ServicesActionRow;
import app.data.ChannelItem;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.dialog.DialogHelpers;
import com.soldatec.android.streaming.dialog.LicensesDialog;
import com.soldatec.android.streaming.dialog.PinDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import notification.NotificationCenter;
import notification.NotificationType;

import java.util.ArrayList;
import java.util.List;

/**
 * The app starts on an operator's set-top box (a remote control, no touchscreen, not an Android TV): the
 * initialization waits for the network and the time, initializes the DRM against the middleware stand-in,
 * and asks for the login; the login fills the home rows with the operator's channels.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest extends AppTestBase {

	@Before
	public void startHost() throws Exception {
		host = new AppHost(AppHost.Device.STB);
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

		// the row that takes the focus shows its select indicator
		ServicesActionRow row = activity.mainFragment.actionListFragment.servicesRow;
		row.requestHeaderFocus();
		AppHost.waitUntil(() -> row.selectIndicator.getVisibility() == View.VISIBLE, 5000);
		assertEquals(View.VISIBLE, row.selectIndicator.getVisibility());
	}

	/** With the operator's shadow on encrypted channels, a cell masks an unauthorized channel, and no other once recycled. */
	@Test
	public void recycledCellShadowsOnlyAnUnauthorizedChannel() throws Exception {
		host.stop();
		host = new AppHost(AppHost.Device.STB, MainActivityMobileTest.withParameter("X_DESIGN_SHADOW_ENCRYPTED_SERVICES", "true"));
		MainActivity activity = host.startLoggedIn();
		ServicesActionRow row = activity.mainFragment.actionListFragment.servicesRow;
		AppHost.waitUntil(() -> servicesRowNames(activity).contains("Cine Premium"), 30000);
		int locked = servicesRowNames(activity).indexOf("Cine Premium");
		int open = servicesRowNames(activity).indexOf("Canal Uno");
		assertTrue("services row: " + servicesRowNames(activity), locked >= 0 && open >= 0);

		ServiceCellViewHolder cell = (ServiceCellViewHolder) row.adapter.onCreateViewHolder(row.recyclerView, row.adapter.getItemViewType(locked));
		row.adapter.onBindViewHolder(cell, locked);
		assertEquals(View.VISIBLE, cell.grayMaskView.getVisibility());
		row.adapter.onBindViewHolder(cell, open);
		assertEquals("the authorized channel stays masked", View.GONE, cell.grayMaskView.getVisibility());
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

	/** An empty user name (blanks count as empty) or password: the dialog says so and asks nothing of the server. */
	@Test
	public void emptyFieldShowsDialogError() throws Exception {
		DialogHelpers login = host.start();
		for (String[] entry : new String[][] {{"", AppHost.PASSWORD}, {"  ", AppHost.PASSWORD}, {AppHost.USER, ""}}) {
			login.usernameInput.setText(entry[0]);
			login.passwordInput.setText(entry[1]);
			login.submitButton.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("'" + entry[0] + "' / '" + entry[1] + "'", "Enter the user name and the password",
					login.errorText.getText().toString());
		}
		assertFalse("an empty login went to the server", host.server.calls().contains("verifyLoginCredentials"));
		assertTrue(login.getDialog().isShowing());
	}

	/** The licences that the server refuses: the app asks to choose one; its PIN is refused again. */
	@Test
	public void refusedLicencesAskToChooseOneAndItsPin() throws Exception {
		host.stop();
		host = new AppHost(AppHost.Device.STB, MainActivityMobileTest.withParameter("X_LOGIN_ASK_SMARTCARD_PIN", "true"));
		host.startLoggedIn();

		LicensesDialog licenses = (LicensesDialog) host.waitForFragment("licenses_dialog", 20000);
		assertNotNull("the licences dialog is not shown", licenses);
		assertEquals("All licences are in use on other devices.", licenses.licenseHelpText1.getText().toString());
		assertEquals("Choose a licence.", licenses.licenseHelpText2.getText().toString());

		ListAdapter list = ((HeaderViewListAdapter) licenses.licenseList.getAdapter()).getWrappedAdapter();
		assertEquals(2, list.getCount());
		View basic = list.getView(0, null, licenses.licenseList);
		basic.findViewById(com.bromteck.multicables.android.streaming.R.id.swLicense).performClick();
		PinDialog pin = (PinDialog) host.waitForFragment("pin_dialog", 5000);
		assertNotNull("no PIN asked", pin);
		int sets = count(host.server.calls(), "setStreamingLicense");
		pin.pinInput.setText("4711");
		pin.okButton.performClick();

		AppHost.waitUntil(() -> count(host.server.calls(), "setStreamingLicense") > sets
				&& ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(refused);
		assertEquals("The PIN is invalid", shadowOf(refused).getMessage().toString());
		assertEquals("", pin.pinInput.getText().toString());
		assertTrue("the licences dialog closed", licenses.getDialog().isShowing());
	}

	/** LicenseUsedOnOtherDevice (VerifySessionTask): Exit / Retry / Log in again; Retry asks again, re-login logs in. */
	@Test
	public void licenceUsedElsewhereOffersExitRetryRelogin() throws Exception {
		MainActivity activity = host.startLoggedIn();

		NotificationCenter.post(NotificationType.LicenseUsedOnOtherDevice, this, null);
		AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no licence-in-use dialog", dialog);
		assertEquals("Your license is being used on another device.", shadowOf(dialog).getMessage().toString());
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Log in again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// Retry sets the licences again: one is still in use on the other device, the dialog comes back
		int sets = count(host.server.calls(), "setStreamingLicense");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog, 20000);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("Retry does not ask again", again != dialog && again.isShowing());
		assertTrue(count(host.server.calls(), "setStreamingLicense") > sets);

		// Log in again: the session's data is dropped, the login is verified again and the data loaded anew
		int logins = count(host.server.calls(), "verifyLoginCredentials");
		int configs = count(host.server.calls(), "getClientConfig");
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		AppHost.waitUntil(() -> count(host.server.calls(), "getClientConfig") > configs
				&& servicesRowNames(activity).contains("Canal Uno"), 30000);
		assertTrue("no new login", count(host.server.calls(), "verifyLoginCredentials") > logins);
		assertTrue("no new data", count(host.server.calls(), "getClientConfig") > configs);
		assertTrue(servicesRowNames(activity).contains("Canal Uno"));
	}

	static int count(List<String> calls, String name) {
		int n = 0;
		for (String call : calls) {
			if (call.equals(name)) {
				n++;
			}
		}
		return n;
	}
}
