package com.soldatec.android.streaming.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbSearchCallbackParam;
import com.soldatec.android.streaming.tuner.obroro.DvbSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.data.DvbChannel;

/**
 * DVB search on a new set-top box: the search dialog scans a band of frequencies with a symbol rate and a
 * modulation, counts the frequencies it tuned, and the services that the tuner found there become the app's
 * DVB channel list; a band without a transponder finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class DvbSearchTunerUmDialogTest extends DvbSteps {

	@Test
	public void bandSearchStoresTheServicesFoundAsTheChannelList() throws Exception {
		startDvbBox(false);
		assertTrue("a new box has no DVB services", dvbServiceNames().isEmpty());

		DvbSearchTunerUmDialog empty = bandSearch(10000, 20000);
		assertTrue("the search dialog stays open", runUntil(() -> activity.tunerDialog == null, 10000));
		assertEquals(0, empty.programManager.getAllChannelCount());
		assertTrue(dvbServiceNames().isEmpty());

		DvbSearchTunerUmDialog dialog = bandSearch(30000, 31500);
		assertEquals(activity.getString(com.bromteck.multicables.android.streaming.R.string.dvbSearchTunerUmDialog_textView_currentActionScanning),
				dialog.currentActionText.getText().toString());
		assertTrue("the search dialog stays open", runUntil(() -> activity.tunerDialog == null, 10000));

		assertEquals("two frequencies of the band locked", 2, dialog.searchProgressBar.getProgress());
		assertEquals(dialog.searchProgressBar.getMax(), dialog.searchProgressBar.getProgress());
		assertTrue(runUntil(() -> dvbServiceNames().size() == 5, 5000));
		assertEquals(Arrays.asList("Stand-in One", "Stand-in Sport", "Stand-in Radio", "Stand-in Kids", "Stand-in Late"),
				dvbServiceNames());
		DvbChannel kids = service("Stand-in Kids");
		assertEquals(31400, kids.frequency);
		assertEquals("dvb://4", kids.sourceUrl);
		assertFalse("the transponder above the band is not searched", dvbServiceNames().contains("Stand-in Premium"));
	}

	/** The search's callback parameter reads back from a parcel whole, also with no frequency in its list. */
	@Test
	public void searchParameterWithoutFrequenciesKeepsItsChannel() {
		DvbSearchCallbackParam param = new DvbSearchCallbackParam();
		param.channelInfo.serviceID = 401;
		param.channelInfo.strChannelName = "Stand-in One";
		param.channelInfo.strProviderName = "Stand-in";
		Parcel parcel = Parcel.obtain();
		param.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		DvbSearchCallbackParam read = new DvbSearchCallbackParam();
		read.readFromParcel(parcel);
		assertEquals(401, read.channelInfo.serviceID);
		assertEquals("Stand-in One", read.channelInfo.strChannelName);
	}

	/** Opens the search dialog of a band search as the app opens its searches (MainActivity.tunerDialog). */
	private DvbSearchTunerUmDialog bandSearch(int fromFrequency, int toFrequency) {
		DvbSearchTunerUmDialog dialog = DvbSearchTunerUmDialog.newInstance(3);
		dialog.getArguments().putInt(DvbSearchTunerUmDialog.JSON_FREQUENCY_START, fromFrequency);
		dialog.getArguments().putInt(DvbSearchTunerUmDialog.JSON_FREQUENCY_END, toFrequency);
		dialog.getArguments().putInt(DvbSearchTunerUmDialog.JSON_SYMBOL_RATE, 53600);
		dialog.getArguments().putInt(DvbSearchTunerUmDialog.JSON_MODULATION, 5);
		activity.tunerDialog = dialog;
		dialog.show(activity.getSupportFragmentManager(), "dvb_search_tuner_um_dialog");
		activity.getSupportFragmentManager().executePendingTransactions();
		return dialog;
	}
}
