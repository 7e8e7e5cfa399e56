package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.data.VodItem;
import app.vodinfo.VodInfoFullscreenFragment;
import app.vodinfo.VodSteps;

import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The VOD search: MENU on a movie of the VOD window opens the search screen (the operator's X_VOD_SEARCH), the
 * on-screen keyboard types the title, the results are the movies whose title holds it, and a result opens its info.
 */
@RunWith(RobolectricTestRunner.class)
public class VodSearchTest extends AppTestBase {

	static void type(SearchFragment search, String letters) {
		for (char letter : letters.toCharArray()) {
			Button key = null;
			for (Button button : search.keyButtons) {
				if (button.getText().toString().equals(String.valueOf(letter))) {
					key = button;
				}
			}
			assertNotNull("no key " + letter, key);
			key.performClick();
		}
	}

	static List<String> results(SearchFragment search) {
		List<String> names = new ArrayList<>();
		for (VodItem item : search.resultsAdapter.items) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	public void menuOnAMovieSearchesMoviesByTitle() throws Exception {
		JsonObject data = VodSteps.catalogue();
		AppHost.deviceParameters(data).addProperty("X_VOD_SEARCH", "true");
		host = new AppHost(AppHost.Device.STB, data);
		host.startLoggedIn();
		// the operator's setting takes effect on the next start
		MainActivity activity = host.relaunch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ActionListFragment home = activity.mainFragment.actionListFragment;
		assertNotNull("no VOD search", home.vodSearchRow);

		View movie = VodSteps.vodCell(VodSteps.vodWindowRows(activity), "Río Abajo");
		movie.requestFocus();
		movie.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AppHost.waitUntil(() -> home.currentScreen == ActionListFragment.ScreenType.VOD_SEARCH_SCREEN, 5000);
		assertEquals(ActionListFragment.ScreenType.VOD_SEARCH_SCREEN, home.currentScreen);
		SearchFragment search = home.vodSearchRow.searchFragment;
		assertEquals(-3L, search.searchMode);

		type(search, "TREN");
		assertEquals("TREN", search.queryText.getText().toString());
		assertEquals(List.of("El Último Tren"), results(search));
		assertEquals(View.GONE, search.noEventsText.getVisibility());

		// a title that no movie has: no results, and the "no VODs" text
		search.deleteAllButton.performClick();
		type(search, "XYZ");
		assertEquals(List.of(), results(search));
		assertEquals(View.VISIBLE, search.noEventsText.getVisibility());

		// the series is not among the movies (its episodes are)
		search.deleteAllButton.performClick();
		type(search, "VECINDAD");
		assertEquals(2, results(search).size());
		assertTrue(results(search).toString(), !results(search).contains("La Vecindad"));

		// a result opens the info screen of the movie
		search.deleteAllButton.performClick();
		type(search, "ABAJO");
		assertEquals(List.of("Río Abajo"), results(search));
		RecyclerView list = search.resultsList;
		VodSteps.layOut(list);
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		VodInfoFullscreenFragment info = (VodInfoFullscreenFragment) host.waitForFragment("vod_info_fullscreen_fragment", 10000);
		assertNotNull("the VOD info screen is not shown", info);
		assertEquals("Río Abajo", info.titleView.getText().toString());
		assertTrue(info.rentButton.getVisibility() == View.VISIBLE);
	}
}
