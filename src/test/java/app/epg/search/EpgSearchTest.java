package app.epg.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import app.data.EpgEvent2;

import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The EPG search of a set-top box, opened with the INFO key in the EPG grid: the on-screen keyboard searches the
 * programmes that the EPG download put into the local database (epg.db) by the start of their title.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgSearchTest {

	AppHost host;

	@Before
	public void startHost() throws Exception {
		host = new AppHost(AppHost.Device.STB);
	}

	@After
	public void stopHost() {
		host.stop();
	}

	/** Presses the key of the on-screen keyboard with that letter, as the remote does: focus on it, then OK. */
	static void type(MainActivity activity, EpgSearchFragment search, String letter) {
		for (Button key : search.keyButtons) {
			if (key.getText().toString().equals(letter)) {
				key.requestFocus();
				EpgSteps.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
				return;
			}
		}
		throw new AssertionError("no key " + letter);
	}

	static List<String> results(EpgSearchFragment search) {
		List<String> titles = new ArrayList<>();
		for (EpgEvent2 event : new ArrayList<>(search.resultsAdapter.items)) {
			titles.add(event.title);
		}
		return titles;
	}

	@Test
	public void searchFindsProgrammesByTitleStart() throws Exception {
		MainActivity activity = host.startLoggedIn();
		ActionListFragment home = activity.mainFragment.actionListFragment;
		EpgSteps.openEpg(activity);
		EpgSteps.press(activity, KeyEvent.KEYCODE_INFO);
		assertTrue(EpgSteps.runUntil(() -> home.currentScreen == ActionListFragment.ScreenType.EPG_SEARCH_SCREEN, 5000));
		EpgSearchFragment search = home.epgSearchRow.searchFragment;
		assertTrue(search.getView().isShown());

		type(activity, search, "N");
		type(activity, search, "O");
		assertEquals("NO", search.queryText.getText().toString());
		assertTrue("no results: " + results(search), EpgSteps.runUntil(() -> results(search).contains("Noticiero") && results(search).contains("Noticias a la Hora"), 10000));
		for (String title : results(search)) {
			assertTrue(title, title.toUpperCase().startsWith("NO"));
		}
		assertEquals(View.GONE, search.noEventsText.getVisibility());

		type(activity, search, "Q");
		assertTrue(EpgSteps.runUntil(() -> search.noEventsText.getVisibility() == View.VISIBLE, 10000));
		assertTrue(results(search).isEmpty());

		search.btnDelete.requestFocus();
		EpgSteps.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("NO", search.queryText.getText().toString());
		assertTrue(EpgSteps.runUntil(() -> !results(search).isEmpty(), 10000));
		assertEquals(View.GONE, search.noEventsText.getVisibility());

		search.btnDeleteAll.requestFocus();
		EpgSteps.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(EpgSteps.runUntil(() -> results(search).isEmpty(), 10000));
		assertEquals("", search.queryText.getText().toString());
		assertEquals(View.VISIBLE, search.queryHintText.getVisibility());

		// BACK leaves the search for the EPG grid
		type(activity, search, "C");
		EpgSteps.press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(EpgSteps.runUntil(() -> home.currentScreen == ActionListFragment.ScreenType.EPG_SCREEN, 5000));
		assertEquals("", search.queryText.getText().toString());
		assertFalse(search.getView().isShown());
	}
}
