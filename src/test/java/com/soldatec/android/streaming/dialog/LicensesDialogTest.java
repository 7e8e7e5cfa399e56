package com.soldatec.android.streaming.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The licences dialog, as MainActivity opens it when no licence could be enabled: a licence whose PIN the app
 * knows is confirmed and sent, one whose PIN the operator asks for gets the PIN dialog, which refuses a PIN
 * that is not 4 digits without asking the server; back twice leaves the app, as on the login dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LicensesDialogTest extends AppTestBase {

	/** The stand-in's data; the operator may ask for the smartcard PIN. */
	void startHost(boolean askSmartcardPin) throws Exception {
		host = new AppHost(AppHost.Device.STB, askSmartcardPin ? AppHost.dataWith("X_LOGIN_ASK_SMARTCARD_PIN", "true") : AppHost.dataWith());
	}

	LicensesDialog openLicenses(MainActivity activity) throws InterruptedException {
		activity.showLicensesDialog();
		LicensesDialog dialog = (LicensesDialog) host.waitForFragment("licenses_dialog", 5000);
		assertNotNull("the licences dialog is not shown", dialog);
		return dialog;
	}

	/** The radio button of the licence row with the given name (the list's header is row 0). */
	static RadioButton licenceButton(LicensesDialog dialog, String name) {
		ListAdapter adapter = dialog.licenseList.getAdapter();
		for (int i = 1; i < adapter.getCount(); i++) {
			RadioButton button = adapter.getView(i, null, dialog.licenseList).findViewById(R.id.swLicense);
			if (name.equals(button.getText().toString())) {
				return button;
			}
		}
		throw new AssertionError("no licence row " + name);
	}

	static void back(android.app.Dialog dialog) {
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void licenceWithKnownPinIsConfirmedThenRefusedByTheServer() throws Exception {
		startHost(false);
		MainActivity activity = host.startLoggedIn();
		LicensesDialog dialog = openLicenses(activity);

		int calls = host.server.calls().size();
		licenceButton(dialog, "basic").performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to use the licence basic on this device?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm, 15000);
		AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame("the refusal is not shown", confirm, refusal);
		assertTrue(host.server.calls().subList(calls, host.server.calls().size()).contains("setStreamingLicense"));
		assertEquals("The PIN is invalid", shadowOf(refusal).getMessage().toString());
		assertTrue(dialog.getDialog().isShowing());
	}

	@Test
	public void wronglyFormattedPinIsRefusedAtOnceAndBackTwiceLeaves() throws Exception {
		startHost(true);
		MainActivity activity = host.startLoggedIn();
		LicensesDialog dialog = openLicenses(activity);

		licenceButton(dialog, "basic").performClick();
		PinDialog pinDialog = (PinDialog) host.waitForFragment("pin_dialog", 5000);
		assertNotNull("no PIN dialog for the picked licence", pinDialog);
		int calls = host.server.calls().size();
		pinDialog.pinInput.setText("12");
		pinDialog.okButton.performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The PIN is invalid", shadowOf(alert).getMessage().toString());
		assertEquals("", pinDialog.pinInput.getText().toString());
		assertFalse(host.server.calls().subList(calls, host.server.calls().size()).contains("setStreamingLicense"));
		alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		// Cancel closes the PIN dialog, the licences stay; back twice moves the app to the background
		pinDialog.getView().findViewById(R.id.bPinCancel).performClick();
		AppHost.waitUntil(() -> !pinDialog.isAdded(), 5000);
		assertFalse(pinDialog.isAdded());
		assertTrue(dialog.getDialog().isShowing());
		back(dialog.getDialog());
		assertEquals(activity.getString(R.string.double_back_message), ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		back(dialog.getDialog());
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void backTwiceWithinTwoSecondsOnTheLoginLeavesTheApp() throws Exception {
		startHost(false);
		DialogHelpers login = host.start();
		MainActivity activity = host.activity();

		back(login.getDialog());
		assertEquals(activity.getString(R.string.double_back_message), ShadowToast.getTextOfLatestToast());
		// two seconds later a back is a first one again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back(login.getDialog());
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		back(login.getDialog());
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertTrue(login.getDialog().isShowing());
	}
}
