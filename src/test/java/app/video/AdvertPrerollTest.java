package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adverts.AdvertMessageTarget;

import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The operator's video advert before a stream: a channel started from the home row plays the current advert of
 * live TV first, without the controls; the player's message ten seconds into it ends it and the channel plays
 * alone with the controls back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertPrerollTest extends PlayerSteps {

	@Test
	public void channelPlaysAfterTheOperatorsAdvert() throws Exception {
		JsonObject data = ottData();
		JsonObject advert = data.getAsJsonArray("ads").get(0).getAsJsonObject().deepCopy();
		advert.addProperty("adId", 2);
		advert.addProperty("type", 2);
		advert.addProperty("locationType", 8);
		advert.addProperty("advertFile", "{server}media/preroll.mp4");
		data.getAsJsonArray("ads").add(advert);
		host = new AppHost(AppHost.Device.STB, data);
		activity = host.startLoggedIn();
		video = activity.videoFragment;
		assertTrue("the adverts are not loaded", AppHost.waitUntil(() -> video.advertPlayer.getCurrentAdvert(8) != null, 15000));

		homeCell(activity, "Canal Uno").performClick();

		String advertUrl = host.server.url() + "media/preroll.mp4";
		assertTrue("the advert does not play first: " + playerUrl(video),
				AppHost.waitUntil(() -> video.player.getMediaItemCount() == 2 && advertUrl.equals(playerUrl(video)), 15000));
		assertEquals(streamOf("Canal Uno"), video.player.getMediaItemAt(1).localConfiguration.uri.toString());
		assertFalse("the controls are on during the advert", video.playerView.getUseController());
		assertTrue(video.adShown);

		// the player's message ten seconds into the advert
		new AdvertMessageTarget(video.advertPlayer).handleMessage(2, null);

		assertTrue(AppHost.waitUntil(() -> video.player.getMediaItemCount() == 1, 5000));
		assertEquals(streamOf("Canal Uno"), playerUrl(video));
		assertTrue(video.playerView.getUseController());
		assertFalse(video.adShown);
	}
}
