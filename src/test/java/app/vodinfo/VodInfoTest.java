package app.vodinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.data.DataStore;
import app.data.VodItem;
import app.video.VideoFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.BuyRentDialog;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The VOD jobs from the home screen: the VOD row opens the info screen of a movie or a series with the details
 * that getVodInfo / getVodSeriesInfo give, the similar movies, play / continue / start over, and buy or rent with the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class VodInfoTest extends AppTestBase {

	MainActivity start(JsonObject data) throws Exception {
		host = new AppHost(AppHost.Device.STB, data);
		return host.startLoggedIn();
	}

	/** Opens the info screen of the VOD with a click on its cell in the VOD window. */
	VodInfoFullscreenFragment openFromHome(MainActivity activity, String name) throws Exception {
		VodSteps.vodCell(VodSteps.vodWindowRows(activity), name).performClick();
		VodInfoFullscreenFragment info = (VodInfoFullscreenFragment) host.waitForFragment("vod_info_fullscreen_fragment", 10000);
		assertNotNull("the VOD info screen is not shown", info);
		return info;
	}

	static String text(TextView view) {
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	/** A category group of one name (actors are type 7, directors type 3). */
	static JsonElement group(int id, int type, int categoryId, String name) {
		return JsonParser.parseString("{\"id\":" + id + ",\"name\":\"\",\"type\":" + type + ",\"description\":\"\",\"categories\":[{\"id\":"
				+ categoryId + ",\"name\":\"" + name + "\",\"groupName\":\"\",\"description\":\"\",\"imageId\":-1,\"imageUrl\":\"\",\"customDataUrl\":\"\"}]}");
	}

	@Test
	public void vodRowOpensInfoWithDetailsAndSimilarVods() throws Exception {
		JsonObject data = VodSteps.catalogue();
		data.getAsJsonArray("categoryGroups").add(group(4, 7, 40, "Ana Ruiz"));
		data.getAsJsonArray("categoryGroups").add(group(5, 3, 50, "Pablo Gil"));
		data.getAsJsonArray("vods").get(0).getAsJsonObject().getAsJsonArray("categories").add(40);
		data.getAsJsonArray("vods").get(0).getAsJsonObject().getAsJsonArray("categories").add(50);
		MainActivity activity = start(data);

		VodInfoFullscreenFragment info = openFromHome(activity, "El Último Tren");
		AppHost.waitUntil(() -> host.server.calls().contains("getVodInfo"), 10000);

		assertEquals("El Último Tren", info.titleView.getText().toString());
		assertEquals("A night train, a stolen case and one stop left.", info.descriptionView.getText().toString());
		assertEquals("2019", text(info.yearView));
		assertEquals("Acción", text(info.genreView));
		assertEquals("+12", text(info.parentalRatingView));
		assertEquals(7, info.ratingBar.getProgress());
		assertEquals("Ana Ruiz", text(info.starsView));
		assertEquals("Pablo Gil", text(info.directorView));
		assertEquals("1 h 42 minutes", info.durationView.getText().toString());
		assertEquals(View.VISIBLE, info.posterView.getVisibility());
		assertTrue(info.buyButton.getText().toString(), info.buyButton.getText().toString().contains("99"));
		assertTrue(info.rentButton.getText().toString(), info.rentButton.getText().toString().contains("39"));
		assertNotNull("no similar VOD row", info.similarVodsAdapter);
		AppHost.waitUntil(() -> info.similarVodsAdapter.adapter.items.size() == 1, 5000);
		assertEquals("Vía Muerta", info.similarVodsAdapter.adapter.items.get(0).getName());

		// a similar movie opens its own info screen
		VodSteps.vodCell(List.of(info.similarVodsAdapter.recyclerView), "Vía Muerta").performClick();
		AppHost.waitUntil(() -> {
			VodInfoFullscreenFragment shown = (VodInfoFullscreenFragment) activity.getSupportFragmentManager()
					.findFragmentByTag("vod_info_fullscreen_fragment");
			return shown != null && shown != info && shown.vod != null && shown.vod.id == 503;
		}, 10000);
		VodInfoFullscreenFragment second = (VodInfoFullscreenFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("vod_info_fullscreen_fragment");
		assertEquals("Vía Muerta", second.titleView.getText().toString());
	}

	@Test
	public void seriesInfoShowsSeasonsAndEpisodes() throws Exception {
		MainActivity activity = start(VodSteps.catalogue());

		VodSteps.vodCell(VodSteps.vodWindowRows(activity), "La Vecindad").performClick();
		SeriesInfoFragment info = (SeriesInfoFragment) host.waitForFragment("series_info_fullscreen_fragment", 10000);
		assertNotNull("the series info screen is not shown", info);
		AppHost.waitUntil(() -> info.adapter.getItemCount() == 2, 15000);

		assertEquals("La Vecindad", info.titleView.getText().toString());
		assertTrue(host.server.calls().contains("getVodSeriesInfo"));
		assertEquals(View.VISIBLE, info.seasonSpinner.getVisibility());
		assertEquals(1, info.seasonSpinner.getAdapter().getCount());
		assertTrue(String.valueOf(info.seasonSpinner.getAdapter().getItem(0)), String.valueOf(info.seasonSpinner.getAdapter().getItem(0)).endsWith(" 1"));
		assertEquals(601, info.adapter.allEpisodes.get(0).id);
		assertEquals(602, info.adapter.allEpisodes.get(1).id);
	}

	/** Where the player is in the movie (it starts where the app told it to). */
	static long startPosition(VideoFragment video) {
		return video.player != null ? video.player.getCurrentPosition() : video.videoView.getCurrentPosition();
	}

	/** Starts the app with the paid movie that the last session left at 754 s, and asks to play it from its info screen. */
	AlertDialog playLeftMovie() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
				.putString("localVideosConfiguration", "[{\"positionMs\":754000,\"videoId\":501}]").commit();
		host = new AppHost(AppHost.Device.STB, VodSteps.catalogue());
		host.server.markPaid(AppHost.USER, 501);
		MainActivity activity = host.startLoggedIn();
		VodInfoFullscreenFragment info = openFromHome(activity, "El Último Tren");
		AppHost.waitUntil(() -> info.playButton.getVisibility() == View.VISIBLE, 10000);
		assertEquals(View.GONE, info.buyButton.getVisibility());
		info.playButton.performClick();
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("no continue / start over question", question);
		return question;
	}

	/** Waits until the player plays the movie and returns where it started. */
	long startedAt(int vodId) throws InterruptedException {
		VideoFragment video = host.activity().mainFragment.videoFragment;
		AppHost.waitUntil(() -> video.currentItem instanceof VodItem && ((VodItem) video.currentItem).id == vodId && video.player != null, 10000);
		assertEquals(vodId, ((VodItem) video.currentItem).id);
		return startPosition(video);
	}

	@Test
	public void paidMovieContinuesWhereItWasLeft() throws Exception {
		playLeftMovie().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		long position = startedAt(501);
		assertTrue("started at " + position, Math.abs(position - 754000L) < 5000);
	}

	@Test
	public void paidMovieStartsOverFromTheBeginning() throws Exception {
		playLeftMovie().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		long position = startedAt(501);
		assertTrue("started at " + position, position < 5000);
	}

	InputPinDialog typePin(String pin) throws InterruptedException {
		InputPinDialog dialog = (InputPinDialog) host.waitForFragment("input_pin_buy_rent_dialog", 5000);
		assertNotNull("no PIN dialog", dialog);
		VodSteps.typePin(dialog, pin);
		return dialog;
	}

	@Test
	public void buyAsksThePinAndTheMiddlewareDecides() throws Exception {
		MainActivity activity = start(VodSteps.catalogue());
		VodInfoFullscreenFragment info = openFromHome(activity, "El Último Tren");

		info.buyButton.performClick();
		BuyRentDialog buy = (BuyRentDialog) host.waitForFragment("buy_rent_dialog", 5000);
		assertNotNull("no buy dialog", buy);
		assertTrue(buy.buyMode);
		buy.getView().findViewById(com.bromteck.multicables.android.streaming.R.id.bPinOk).performClick();

		// a wrong PIN is refused and nothing is bought
		InputPinDialog pin = typePin("1234");
		assertTrue(pin.isAdded());
		assertEquals("", pin.pinEditText.getText().toString());
		assertTrue(buy.isAdded());
		assertTrue(!host.server.calls().contains("buyVideo"));

		// the right PIN sends the purchase; the stand-in has not received the payment
		typePin("0000");
		AppHost.waitUntil(() -> host.server.calls().contains("buyVideo"), 10000);
		AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("payment"), 10000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("payment"));
		assertTrue(!DataStore.getInstance().getVod(501).isRentalActive());

		// once the payment has gone through, the purchase makes the movie playable
		host.server.markPaid(AppHost.USER, 501);
		info.buyButton.performClick();
		BuyRentDialog again = (BuyRentDialog) host.waitForFragment("buy_rent_dialog", 5000);
		again.getView().findViewById(com.bromteck.multicables.android.streaming.R.id.bPinOk).performClick();
		typePin("0000");
		AppHost.waitUntil(() -> info.playButton.getVisibility() == View.VISIBLE, 15000);
		assertTrue(DataStore.getInstance().getVod(501).isRentalActive());
		assertEquals(View.GONE, info.buyButton.getVisibility());
	}

	@Test
	public void rentAsksThePinAndRentsForTheVideosPeriod() throws Exception {
		JsonObject data = VodSteps.catalogue();
		data.getAsJsonArray("vods").get(0).getAsJsonObject().addProperty("rentPeriod", 2 * 86400 + 3 * 3600);
		MainActivity activity = start(data);
		VodInfoFullscreenFragment info = openFromHome(activity, "El Último Tren");
		host.server.markPaid(AppHost.USER, 501);

		info.rentButton.performClick();
		BuyRentDialog rent = (BuyRentDialog) host.waitForFragment("buy_rent_dialog", 5000);
		assertNotNull("no rent dialog", rent);
		assertTrue(!rent.buyMode);
		assertEquals("Rent El Último Tren", rent.titleText.getText().toString());
		String period = "2 " + activity.getString(com.bromteck.multicables.android.streaming.R.string.video_days) + " 3 "
				+ activity.getString(com.bromteck.multicables.android.streaming.R.string.video_hours) + " ";
		assertEquals(activity.getString(com.bromteck.multicables.android.streaming.R.string.buyRentDialog_textView_confirmRent, period),
				rent.questionText.getText().toString());
		rent.getView().findViewById(com.bromteck.multicables.android.streaming.R.id.bPinOk).performClick();

		typePin("0000");
		AppHost.waitUntil(() -> host.server.calls().contains("buyVideo") && info.playButton.getVisibility() == View.VISIBLE, 15000);
		assertTrue(host.server.calls().contains("buyVideo"));
		assertTrue(DataStore.getInstance().getVod(501).isRentalActive());
		assertEquals(View.VISIBLE, info.playButton.getVisibility());
	}
}
