package com.soldatec.android.streaming.tuner.obroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.soldatec.android.streaming.dialog.InputPinDialog;

import app.event.PlayVideoData;
import app.video.VideoFragment;
import notification.NotificationCenter;
import notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.dvb.DvbStandIn;

/**
 * The conditional access module of the set-top box: a service that it protects with the smart card's PIN plays
 * only after the PIN, and the operator's messages to the card are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DvbCaTest extends DvbSteps {

	@Test
	public void protectedServiceAsksForTheCardPin() throws Exception {
		startInstalledBox();
		VideoFragment video = activity.videoFragment;

		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(service("Stand-in Late"), false, 0));

		InputPinDialog[] dialog = new InputPinDialog[1];
		assertTrue("no PIN dialog", runUntil(() -> (dialog[0] = (InputPinDialog) video.getParentFragmentManager()
				.findFragmentByTag("InputPinDialog")) != null && dialog[0].isAdded(), 10000));

		typePin(dialog[0], "0000");
		assertTrue("a wrong PIN closes the dialog", dialog[0].isAdded());

		typePin(dialog[0], "1234");
		assertTrue("the PIN dialog stays", runUntil(() -> !dialog[0].isAdded(), 5000));
		assertTrue("the service does not play after the PIN", runUntil(() -> "Stand-in Late".equals(DvbStandIn.playingService()), 5000));
		assertTrue(video.currentUrl.startsWith("dvb://5"));
	}

	@Test
	public void messageOfTheOperatorIsShown() throws Exception {
		startInstalledBox();

		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(service("Stand-in One"), false, 0));

		assertTrue("no message", runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Welcome to Stand-in Cable. Your subscription is active.",
				((TextView) message.findViewById(android.R.id.message)).getText().toString());
	}

	/** Types the PIN with the remote control's digits (or into the text field on a touchscreen) and confirms it. */
	private static void typePin(InputPinDialog dialog, String pin) {
		for (char digit : pin.toCharArray()) {
			if (dialog.pinEditText.getVisibility() == android.view.View.VISIBLE) {
				dialog.pinEditText.append(String.valueOf(digit));
			} else {
				dialog.pinTextView.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
						android.view.KeyEvent.KEYCODE_0 + (digit - '0')));
			}
		}
		dialog.enterButton.performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
