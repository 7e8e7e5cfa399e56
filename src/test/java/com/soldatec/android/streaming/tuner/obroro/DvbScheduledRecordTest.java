package com.soldatec.android.streaming.tuner.obroro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.data.DataStore;
import app.data.DvbChannel;
import stubs.dvb.DvbStandIn;

/**
 * A recording of an event of a DVB channel, scheduled in an earlier session, comes due on the set-top box: the
 * app asks whether to record it, the tuner tunes to that channel, and the task is done at the end of the event.
 */
@RunWith(RobolectricTestRunner.class)
public class DvbScheduledRecordTest extends DvbSteps {

	@Test
	public void scheduledRecordingTunesItsDvbChannel() throws Exception {
		startInstalledBox();
		DvbChannel kids = service("Stand-in Kids");
		long now = System.currentTimeMillis();
		JSONObject task = new JSONObject().put("start", now).put("end", now + 120000L).put("eventId", 2001)
				.put("eventName", "Cartoons").put("uniqueId", kids.getUniqueId()).put("streamId", kids.epgStreamId)
				.put("taskType", 1);

		// the scheduled tasks that the app saved, as it restores them at its start (MainActivity.onStart)
		DataStore.getInstance().loadScheduledTasks(new JSONArray().put(task));

		AlertDialog[] ask = new AlertDialog[1];
		assertTrue("no question", runUntil(() -> (ask[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && ask[0].isShowing()
				&& message(ask[0]).contains("Cartoons") && message(ask[0]).contains("Stand-in Kids"), 10000));
		ask[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue("the tuner plays " + DvbStandIn.playingService(),
				runUntil(() -> "Stand-in Kids".equals(DvbStandIn.playingService()), 10000));
		assertTrue(DvbStandIn.lockedFrequency() == 31400);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertTrue("the task stays", runUntil(() -> DataStore.getInstance().scheduledTasks.isEmpty(), 5000));
	}

	private static String message(AlertDialog dialog) {
		TextView text = dialog.findViewById(android.R.id.message);
		return text == null ? "" : text.getText().toString();
	}
}
