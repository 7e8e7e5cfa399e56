package com.soldatec.android.streaming.activity.actions.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.data.ChannelItem;
import app.data.DataStore;
import app.drm.cas.Utils;

import com.bromteck.multicables.android.streaming.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.middleware.MiddlewareServer;
import welvidor.ProgramSnapshot;

/**
 * The EPG grid on a set-top box: the GUIDE key on a channel of the home screen opens it with the channels of the
 * operator in rows and the programmes of the stand-in's EPG along the time line; the remote control moves in it,
 * jumps to a channel by its number, opens the EPG search, records programmes and sets reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgGridTest extends AppTestBase {

	@Test
	public void gridShowsServerEpgAndRemoteMovesInIt() throws Exception {
		host = new AppHost(AppHost.Device.STB);
		MainActivity activity = host.startLoggedIn();
		EpgGridAdapter grid = EpgSteps.openEpg(activity);

		List<String> rows = new ArrayList<>();
		for (ChannelItem<?> service : grid.services) {
			rows.add(service.getName());
		}
		assertEquals(List.of("Canal Uno", "Deportes 24", "Noticias Hoy", "Cine Premium", "Canal Uno", "Deportes 24"), rows);
		List<String> titles = new ArrayList<>();
		for (EpgCellHolder cell : EpgSteps.cells(grid)) {
			titles.add(cell.event.channel.getName() + ": " + cell.labelView.getText());
		}
		assertTrue(titles.toString(), titles.containsAll(List.of("Canal Uno: Telenovela: Amor Eterno", "Deportes 24: Fútbol en Vivo", "Noticias Hoy: Entrevista")));
		assertEquals("Today", grid.timelineHolder.labelView.getText().toString());

		// the grid scrolls to the half hour of now and the focus goes to the programme nearest to the right of the time line
		long now = System.currentTimeMillis();
		ProgramSnapshot first = EpgSteps.focusedEvent(grid);
		assertNotNull("no programme has the focus", first);
		assertTrue(EpgSteps.start(first) <= now + 7200000L && now - 1800000L < EpgSteps.end(first));
		EpgSteps.press(activity, KeyEvent.KEYCODE_PAGE_UP);
		EpgCellHolder cell = EpgSteps.focusedCell(grid);
		assertEquals(1, cell.selectedCell.row);

		// RIGHT scrolls the grid by half an hour while the programme goes on beyond its right edge, then moves to the next one
		ProgramSnapshot next = EpgSteps.moveTo(activity, grid, KeyEvent.KEYCODE_DPAD_RIGHT, e -> e.eventId != cell.event.eventId);
		assertNotNull("RIGHT does not reach the next programme", next);
		assertEquals(cell.event.channel, next.channel);
		assertEquals(EpgSteps.end(cell.event), EpgSteps.start(next));

		EpgSteps.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("Deportes 24", EpgSteps.focusedEvent(grid).channel.getName());
		assertEquals(2, EpgSteps.focusedCell(grid).selectedCell.row);
		EpgSteps.press(activity, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(1, EpgSteps.focusedCell(grid).selectedCell.row);
		EpgSteps.press(activity, KeyEvent.KEYCODE_PAGE_DOWN);
		assertEquals(6, EpgSteps.focusedCell(grid).selectedCell.row);
		EpgSteps.press(activity, KeyEvent.KEYCODE_PAGE_UP);
		assertEquals(1, EpgSteps.focusedCell(grid).selectedCell.row);

		// a channel number: after two seconds without another digit the focus goes to that channel's row
		EpgSteps.press(activity, KeyEvent.KEYCODE_3);
		assertEquals(1, EpgSteps.focusedCell(grid).selectedCell.row);
		EpgSteps.let(2100);
		assertTrue("the number does not move the focus to its channel", EpgSteps.runUntil(() -> EpgSteps.focusedEvent(grid) != null
				&& "Noticias Hoy".equals(EpgSteps.focusedEvent(grid).channel.getName()), 25000));
		assertEquals(3, EpgSteps.focusedCell(grid).selectedCell.row);

		EpgSteps.press(activity, KeyEvent.KEYCODE_INFO);
		assertTrue(EpgSteps.runUntil(() -> activity.mainFragment.actionListFragment.currentScreen == ActionListFragment.ScreenType.EPG_SEARCH_SCREEN, 5000));
	}

	/** The stand-in's data for an operator whose grid records and reminds, with 90 minutes of recordings. */
	static JsonObject recordingOperator() throws Exception {
		JsonObject data = MiddlewareServer.loadDefaultData();
		JsonObject parameters = data.getAsJsonObject("clientConfig").getAsJsonObject("device").getAsJsonObject("parameters");
		parameters.addProperty("X_EPG_RECORD", "true");
		parameters.addProperty("X_EPG_SCHEDULE", "true");
		for (JsonElement featurePackage : data.getAsJsonArray("featurePackages")) {
			featurePackage.getAsJsonObject().addProperty("catchupRecordingSeconds", 90 * 60);
		}
		return data;
	}

	static void confirm(AlertDialog dialog) {
		assertNotNull("no question is asked", dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EpgSteps.let(50);
	}

	@Test
	public void recordAndReminderFromGrid() throws Exception {
		host = new AppHost(AppHost.Device.STB, recordingOperator());
		MainActivity activity = host.startLoggedIn();
		EpgGridAdapter grid = EpgSteps.openEpg(activity);
		long now = System.currentTimeMillis();
		int tasks = host.server.recordingTasksOf(AppHost.USER).size();

		// a programme of the last hours of Canal Uno (a channel with catch-up) that fits into the minutes left
		EpgSteps.press(activity, KeyEvent.KEYCODE_PAGE_UP);
		assertEquals("Canal Uno", EpgSteps.focusedEvent(grid).channel.getName());
		ProgramSnapshot hour = EpgSteps.moveTo(activity, grid, KeyEvent.KEYCODE_DPAD_LEFT,
				e -> EpgSteps.end(e) < now && EpgSteps.end(e) - EpgSteps.start(e) == 3600000L);
		assertNotNull("no programme of an hour before now", hour);
		EpgSteps.press(activity, KeyEvent.KEYCODE_MEDIA_RECORD);
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(EpgSteps.runUntil(() -> host.server.recordingTasksOf(AppHost.USER).size() == tasks + 1, 10000));
		assertEquals(hour.catchupId, host.server.recordingTasksOf(AppHost.USER).get(tasks).get("catchupId").getAsInt());
		// the app has the server's answer (a busy machine hands it on late), then the grid shows the mark at its
		// next refresh (every five minutes)
		assertTrue("the app does not count the recording", EpgSteps.runUntil(() -> DataStore.getCatchupMinutesUsed() == 60, 10000));
		EpgSteps.let(300000);
		assertTrue("the programme is not marked recorded", EpgSteps.runUntil(() -> EpgSteps.focusedEvent(grid) != null && EpgSteps.focusedEvent(grid).recorded, 30000));

		// the programme before it lasts two hours: more than the 30 minutes left
		ShadowAlertDialog.reset();
		ProgramSnapshot before = EpgSteps.moveTo(activity, grid, KeyEvent.KEYCODE_DPAD_LEFT, e -> e.eventId != hour.eventId);
		assertEquals(EpgSteps.start(hour), EpgSteps.end(before));
		assertEquals(7200000L, EpgSteps.end(before) - EpgSteps.start(before));
		EpgSteps.press(activity, KeyEvent.KEYCODE_MEDIA_RECORD);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Utils.getFormattedString(activity, R.string.player_VideoFragment_Recording_LowCatchupRecordingSpaceUser, R.string.player_VideoFragment_Recording_LowCatchupRecordingSpace),
				ShadowToast.getTextOfLatestToast());
		assertEquals(tasks + 1, host.server.recordingTasksOf(AppHost.USER).size());

		// RECORD on the recorded programme deletes its recording
		assertNotNull(EpgSteps.moveTo(activity, grid, KeyEvent.KEYCODE_DPAD_RIGHT, e -> e.eventId == hour.eventId));
		EpgSteps.press(activity, KeyEvent.KEYCODE_MEDIA_RECORD);
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(EpgSteps.runUntil(() -> host.server.recordingTasksOf(AppHost.USER).size() == tasks, 10000));
		assertTrue("the app still counts the recording", EpgSteps.runUntil(() -> DataStore.getCatchupMinutesUsed() == 0, 10000));
		EpgSteps.let(300000);
		assertTrue("the programme stays marked recorded", EpgSteps.runUntil(() -> !EpgSteps.focusedEvent(grid).recorded, 30000));

		// a reminder for a programme to come, and its removal
		ProgramSnapshot later = EpgSteps.moveTo(activity, grid, KeyEvent.KEYCODE_DPAD_RIGHT, e -> EpgSteps.start(e) > now);
		assertNotNull("no programme to come", later);
		EpgSteps.press(activity, KeyEvent.KEYCODE_F4);
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.epgGridEventViewHolder_eventScheduled), ShadowToast.getTextOfLatestToast());
		assertTrue(scheduled(later.eventId));
		assertTrue("the programme is not marked", EpgSteps.runUntil(() -> EpgSteps.focusedEvent(grid).scheduled, 30000));
		EpgSteps.press(activity, KeyEvent.KEYCODE_F4);
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.player_VideoFragment_ScheduledEvent_deleteSuccess), ShadowToast.getTextOfLatestToast());
		assertFalse(scheduled(later.eventId));
	}

	static boolean scheduled(int eventId) {
		synchronized (DataStore.getInstance().scheduledTasks) {
			return DataStore.getInstance().scheduledTasks.stream().anyMatch(task -> task.eventId == eventId && task.taskType == 2);
		}
	}
}
