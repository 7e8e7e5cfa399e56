package app.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.PreferencesStore;
import notification.NotificationCenter;
import notification.NotificationType;

/**
 * The advanced configuration, as the navigation's item opens it: the PIN, then the parental control menu with
 * the age limit and the change of the parental PIN; the operator's master PIN resets a forgotten PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlMenuTest extends AppTestBase {

	static final String MASTER_PIN = "97531";

	MainActivity activity;

	@Before
	public void startHost() throws Exception {
		host = new AppHost(AppHost.Device.STB, AppHost.dataWith("X_MASTER_MENU_PIN", MASTER_PIN));
		activity = host.startLoggedIn();
	}

	/** Runs the main looper with its clock going on, so that the dialogs' windows lay out their lists. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Clicks the list's row at the position, as a user's OK on it. */
	static void clickRow(ListView list, int position) {
		settle();
		View row = list.getChildAt(position);
		assertNotNull("the list has no row " + position, row);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle();
	}

	/** Types the PIN (in the text field, or with the remote's digit keys) and presses the dialog's Enter button. */
	static void enterPin(InputPinDialog dialog, String pin) {
		if (dialog.pinEditText.getVisibility() == View.VISIBLE) {
			dialog.pinEditText.setText(pin);
		}
		for (char digit : dialog.pinTextView.getVisibility() == View.VISIBLE ? pin.toCharArray() : new char[0]) {
			int code = KeyEvent.KEYCODE_0 + (digit - '0');
			dialog.pinTextView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			dialog.pinTextView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		dialog.enterButton.performClick();
		settle();
	}

	AdvancedConfigDialog openAdvancedConfiguration() throws InterruptedException {
		NotificationCenter.post(NotificationType.ShowAdvancedConfigurationDialog, activity, null);
		AdvancedConfigDialog dialog = (AdvancedConfigDialog) host.waitForFragment("advanced_configuration_dialog", 5000);
		assertNotNull("the advanced configuration is not shown", dialog);
		return dialog;
	}

	InputPinDialog pinDialog(String tag) throws InterruptedException {
		InputPinDialog dialog = (InputPinDialog) host.waitForFragment(tag, 5000);
		assertNotNull("no PIN dialog " + tag, dialog);
		settle();
		return dialog;
	}

	/** The row's click asks for the PIN with that title and the dialog refuses the wrong PIN. */
	InputPinDialog refuseWrongPin(ListView list, int row, String tag, String title, String wrongPin) throws InterruptedException {
		clickRow(list, row);
		InputPinDialog pin = pinDialog(tag);
		assertEquals(title, pin.titleView.getText().toString());
		enterPin(pin, wrongPin);
		assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
		return pin;
	}

	/** The advanced configuration's PIN opens the parental control menu (a wrong PIN does not). */
	ParentalControlMenuDialog openParentalMenu() throws InterruptedException {
		AdvancedConfigDialog advanced = openAdvancedConfiguration();
		InputPinDialog pin = refuseWrongPin(advanced.listView, 0, "input_pin_dialog", "Enter the PIN", "1111");
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("parental_control_menu_dialog"));
		enterPin(pin, "0000");
		ParentalControlMenuDialog menu = (ParentalControlMenuDialog) host.waitForFragment("parental_control_menu_dialog", 5000);
		assertNotNull("the parental control menu is not shown", menu);
		assertFalse("the PIN dialog stays", pin.isAdded());
		return menu;
	}

	/** A PIN dialog that the system recreates has lost the screen that asked for the PIN: it closes. */
	@Test
	public void recreatedPinDialogWithoutItsScreenCloses() throws Exception {
		AdvancedConfigDialog advanced = openAdvancedConfiguration();
		clickRow(advanced.listView, 0);
		InputPinDialog asked = pinDialog("input_pin_dialog");
		// the system recreates a fragment from its arguments, with its constructor without arguments
		InputPinDialog recreated = new InputPinDialog();
		recreated.setArguments(new Bundle(asked.getArguments()));
		asked.dismiss();
		recreated.show(activity.getSupportFragmentManager(), "input_pin_dialog");
		settle();
		assertFalse("the recreated PIN dialog waits for a PIN that nobody takes", recreated.isAdded());
	}

	@Test
	public void adminPinOpensTheMenuWhoseAgeLimitIsStoredAndTheMasterPinResetsThePin() throws Exception {
		ParentalControlMenuDialog menu = openParentalMenu();

		clickRow(menu.menuList, 0);
		// the user picks "12 years" in the spinner that the row opened
		menu.adapter.spinner.setSelection(9);
		settle();
		assertEquals(12, PreferencesStore.getPreferences(activity)
				.getInt("com.bromteck.multicables.android.streamingparentalRatingAge", -1));
		menu.dismiss();
		settle();

		// a forgotten PIN: the operator's master PIN sets the default PIN again
		PreferencesStore.setParentalRatingPin(activity, "2468");
		AdvancedConfigDialog advanced = (AdvancedConfigDialog) activity.getSupportFragmentManager()
				.findFragmentByTag("advanced_configuration_dialog");
		clickRow(advanced.listView, 0);
		InputPinDialog pin = pinDialog("input_pin_dialog");
		enterPin(pin, MASTER_PIN);
		assertEquals("0000", PreferencesStore.getParentalRatingPin(activity));
		assertFalse(pin.isAdded());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("parental_control_menu_dialog"));
	}

	@Test
	public void changePinAsksOldNewAndConfirmation() throws Exception {
		ParentalControlMenuDialog menu = openParentalMenu();

		InputPinDialog pin = refuseWrongPin(menu.menuList, 1, "input_pin_parental_control_menu_dialog", "Enter the current PIN", "9999");
		enterPin(pin, "0000");
		assertEquals("Enter the new PIN", pin.titleView.getText().toString());
		enterPin(pin, "12");
		assertEquals("The PIN must have 4 to 6 digits", ShadowToast.getTextOfLatestToast());
		enterPin(pin, "1234567");
		assertEquals("The PIN must have 4 to 6 digits", ShadowToast.getTextOfLatestToast());
		assertEquals("Enter the new PIN", pin.titleView.getText().toString());
		enterPin(pin, "4321");
		assertEquals("Confirm the new PIN", pin.titleView.getText().toString());
		enterPin(pin, "4320");
		assertEquals("The PINs do not match", ShadowToast.getTextOfLatestToast());
		assertFalse(pin.isAdded());
		assertEquals("0000", PreferencesStore.getParentalRatingPin(activity));

		clickRow(menu.menuList, 1);
		InputPinDialog again = pinDialog("input_pin_parental_control_menu_dialog");
		enterPin(again, "0000");
		enterPin(again, "654321");
		enterPin(again, "654321");
		assertEquals("The PIN was changed", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", PreferencesStore.getParentalRatingPin(activity));
		assertTrue(menu.isAdded());
	}
}
