package adverts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.vodinfo.VodSteps;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.middleware.MiddlewareServer;

/**
 * The adverts carousel of the home screen (the adverts of the panel locations): it turns to the next advert after
 * the advert's display time, LEFT/RIGHT turn it by hand, a click opens the advert's link, and the close button
 * that shows after the advert's dismiss time removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertsPanelTest extends AppTestBase {

	/** The panel's list laid out and its pending frames run for that long. */
	static void run(AdvertsFragment ads, long millis) {
		for (long t = 0; t <= millis; t += 100) {
			ads.advertList.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
			ads.advertList.layout(0, 0, 960, 200);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static int shown(AdvertsFragment ads) {
		return ads.layoutManager.findFirstVisibleItemPosition();
	}

	/** A key of the remote control, as the window hands it to the activity. */
	static void press(MainActivity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void carouselRotatesTurnsOpensAndCloses() throws Exception {
		JsonObject data = MiddlewareServer.loadDefaultData();
		JsonArray list = data.getAsJsonArray("ads");
		JsonObject first = list.get(0).getAsJsonObject();
		first.addProperty("locationType", 1);
		first.addProperty("actionUrl", "www.multicables.example/premium");
		JsonObject second = first.deepCopy();
		second.addProperty("adId", 2);
		second.addProperty("name", "Deportes");
		second.addProperty("actionUrl", "");
		list.add(second);
		host = new AppHost(AppHost.Device.STB, data);
		MainActivity activity = host.startLoggedIn();
		AdvertsFragment ads = activity.mainFragment.actionListFragment.advertsRow.adsFragment;
		AppHost.waitUntil(() -> ads.adapter.getItemCount() == 2, 10000);
		assertEquals(2, ads.adapter.getItemCount());
		run(ads, 100);
		assertEquals(0, shown(ads));

		// the advert stays its display time (10 s), then the next one comes by itself
		run(ads, 11000);
		assertEquals(1, shown(ads));

		// in the VOD window the carousel row is shown: with the focus on it, LEFT goes back, RIGHT forwards
		// (from the last one to the first)
		VodSteps.vodWindowRows(activity);
		assertTrue("the carousel takes no focus", activity.mainFragment.actionListFragment.advertsRow.selectItem(-1L));
		run(ads, 100);
		press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		run(ads, 1000);
		assertEquals(0, shown(ads));
		press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		run(ads, 1000);
		assertEquals(1, shown(ads));
		press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		run(ads, 1000);
		assertEquals(0, shown(ads));

		// a click opens the advert's link
		AdvertImageViewHolder holder = (AdvertImageViewHolder) ads.advertList.findViewHolderForAdapterPosition(0);
		holder.image.performClick();
		AppHost.waitUntil(() -> false, 300);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("the advert's link is not opened", opened);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.multicables.example/premium", opened.getDataString());

		// the close button shows after the dismiss time (5 s) and removes the advert
		run(ads, 5000);
		AdvertImageViewHolder shownHolder = (AdvertImageViewHolder) ads.advertList.findViewHolderForAdapterPosition(0);
		assertEquals(View.VISIBLE, shownHolder.closeView.getVisibility());
		shownHolder.closeView.performClick();
		run(ads, 500);
		assertEquals(1, ads.adapter.getItemCount());
		assertEquals("Deportes", ads.adapter.getAdvert(0).name);
	}
}
