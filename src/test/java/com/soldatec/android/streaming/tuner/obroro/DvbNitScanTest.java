package com.soldatec.android.streaming.tuner.obroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.soldatec.android.streaming.dialog.DvbSearchTunerUmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.dvb.DvbStandIn;

/**
 * The operator changes its cable network: with NIT monitoring on, the new NIT version that the DVB stack sees
 * opens the automatic search, which starts at the home transponder, searches every transponder of the NIT and
 * makes the services found the app's DVB channel list.
 */
@RunWith(RobolectricTestRunner.class)
public class DvbNitScanTest extends DvbSteps {

	@Test
	public void newNitVersionRescansTheNetwork() throws Exception {
		startDvbBox(false, "X_PLAYER_DVB_NIT_MONITORING", "true");

		DvbStandIn.changeNitVersion();

		assertTrue("no search dialog", runUntil(() -> activity.tunerDialog != null && activity.tunerDialog.isAdded(), 5000));
		DvbSearchTunerUmDialog dialog = activity.tunerDialog;
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dvb_search_tuner_um_dialog"));
		assertTrue(dialog.currentActionText.getText().toString().contains("306MHz"));
		assertTrue("the search dialog stays open", runUntil(() -> activity.tunerDialog == null, 10000));

		assertEquals("the home transponder and the three of the NIT", 4, dialog.searchProgressBar.getProgress());
		assertTrue(runUntil(() -> dvbServiceNames().size() == 6, 5000));
		assertEquals(Arrays.asList("Stand-in One", "Stand-in Sport", "Stand-in Radio", "Stand-in Kids", "Stand-in Late",
				"Stand-in Premium"), dvbServiceNames());
	}
}
