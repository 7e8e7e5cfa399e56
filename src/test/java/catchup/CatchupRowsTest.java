package catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.CatchupEvent;
import app.video.VideoFragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.epg.EpgSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The catch-up rows of the home screen of a set-top box: the catch-up groups (channel, then day, then the past
 * programmes of that day) and "my recordings" with the recording minutes left; a click on a programme plays it
 * beside the rows, a second click shows it full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchupRowsTest {

	AppHost host;

	@After
	public void stopHost() {
		host.stop();
	}

	/** The texts of the cells of the row (the view with that id in each), in their order. */
	static List<String> texts(RecyclerView row, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView text = row.getChildAt(i).findViewById(id);
			texts.add(text == null ? null : text.getText().toString());
		}
		return texts;
	}

	static void click(View cell) {
		assertNotNull("no cell to click", cell);
		cell.performClick();
		EpgSteps.let(50);
	}

	/** Plays the catch-up event: the first click on its cell; a second click maximizes it. */
	static void playAndMaximize(View cell, VideoFragment video, CatchupEvent event) throws Exception {
		click(cell);
		String url = SoldatecDrm.getInst().getTopLevelCatchupM3u8Url(event.programId);
		assertTrue("the catch-up event is not played: " + video.currentUrl,
				EpgSteps.runUntil(() -> url.equals(video.currentUrl) && video.currentItem != null && event.name.equals(video.currentItem.getName()), 15000));
		click(cell);
		assertTrue("the catch-up event is not maximized", EpgSteps.runUntil(() -> video.isMaximized, 5000));
	}

	@Test
	public void catchupGroupsOpenDaysThenProgrammesAndPlayOne() throws Exception {
		host = new AppHost(AppHost.Device.STB);
		MainActivity activity = host.startLoggedIn();
		CatchupController row = activity.mainFragment.actionListFragment.catchupGroupsRow;
		RecyclerView cells = row.recyclerView;
		assertTrue("no catch-up groups", EpgSteps.runUntil(() -> row.adapter.displayMode == 1 && cells.getChildCount() == 2
				&& row.adapter.catchupGroups.stream().allMatch(g -> !g.catchups.isEmpty()), 30000));
		assertEquals(List.of("Canal Uno", "Noticias Hoy"), texts(cells, R.id.cellName));

		// the channel: its header, then the days with programmes (the stand-in keeps the last 24 hours)
		click(cells.getChildAt(0));
		assertTrue(EpgSteps.runUntil(() -> row.adapter.displayMode == 2 && cells.getChildCount() == row.adapter.dayIds.size() + 1, 5000));
		assertEquals(row.adapter.catchupGroups.get(0), row.adapter.currentGroup);
		assertTrue(row.adapter.dayIds.size() >= 1 && row.adapter.dayIds.size() <= 2);

		// the last day: the channel and the day, then its programmes
		int lastDay = row.adapter.dayIds.size();
		click(cells.getChildAt(lastDay));
		assertTrue(EpgSteps.runUntil(() -> row.adapter.displayMode == 3 && cells.getChildCount() > 2, 5000));
		List<CatchupEvent> day = row.adapter.catchups;
		assertEquals(row.adapter.currentGroup.getCatchupsOnDay(lastDay - 1), day);
		CatchupEvent last = day.get(day.size() - 1);
		assertTrue(last.name, List.of("Buenos Días", "Telenovela: Amor Eterno", "Cine de la Tarde", "Noticiero").contains(last.name));

		// BACK goes up to the days
		cells.getChildAt(2).requestFocus();
		EpgSteps.press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(EpgSteps.runUntil(() -> row.adapter.displayMode == 2, 5000));
		click(cells.getChildAt(lastDay));
		assertTrue(EpgSteps.runUntil(() -> row.adapter.displayMode == 3 && cells.getChildCount() > 2, 5000));

		CatchupEvent first = row.adapter.catchups.get(0);
		assertEquals(first.name, ((TextView) cells.getChildAt(2).findViewById(R.id.cellName)).getText().toString());
		playAndMaximize(cells.getChildAt(2), activity.mainFragment.videoFragment, first);
	}

	@Test
	public void myRecordingsListTheRecordingWithTheMinutesLeftAndPlayIt() throws Exception {
		host = new AppHost(AppHost.Device.STB);
		int catchupId = host.server.recordLastProgramme(AppHost.USER, 11);
		MainActivity activity = host.startLoggedIn();
		CatchupRecordingFragment row = activity.mainFragment.actionListFragment.catchupRecordingsRow;
		assertTrue("the recording is not listed", EpgSteps.runUntil(() -> row.recyclerView.getChildCount() == 1
				&& row.adapter.catchups.size() == 1 && row.adapter.catchups.get(0).programId == catchupId, 30000));
		CatchupEvent recording = row.adapter.catchups.get(0);
		assertEquals(recording.name, ((TextView) row.recyclerView.getChildAt(0).findViewById(R.id.cellName)).getText().toString());

		// the bar: the minutes of the feature package (36000 s), those of the recording used
		int used = recording.recordDurationSeconds / 60;
		CatchupRecordingAdapter adapter = row.adapter;
		assertEquals(600, adapter.usageBar.getMax());
		// a refresh that ran before the recording's minutes were read is followed by the catch-ups' own (3 s later)
		assertTrue("the bar does not show the minutes used", EpgSteps.runUntil(() -> adapter.usageBar.getProgress() == used, 30000));
		int left = 600 - used;
		String leftText = left / 60 + "hs " + (left % 60 > 0 ? left % 60 + " min" : "");
		assertEquals(activity.getString(R.string.catchupRecording_timeAvailable, leftText, "10hs "), adapter.usageText.getText().toString());

		playAndMaximize(row.recyclerView.getChildAt(0), activity.mainFragment.videoFragment, recording);
	}
}
