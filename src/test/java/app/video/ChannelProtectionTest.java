package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import app.data.ChannelItem;
import app.data.DataStore;
import app.data.VodItem;
import app.event.ParentalRatingAgeRefreshedData;
import app.event.PlayVideoData;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import notification.NotificationCenter;
import notification.NotificationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's protection of channels in the player: a favourite, a channel blocked with the parental PIN (the
 * PIN is asked before it plays again: an empty or a wrong PIN keeps it dark), a channel under parental control,
 * and the age limit of the parental rating that asks for the PIN before a video rated above it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelProtectionTest extends PlayerSteps {

	/** The parental PIN of the stand-in's operator (the client config's default). */
	static final String PIN = "0000";

	@Before
	public void startHost() throws Exception {
		startLoggedIn(AppHost.Device.STB);
	}

	@Test
	public void favouriteAndBlockTheChannelFromThePlayer() throws Exception {
		playFullscreen("Canal Uno");
		PlayerControlsView controls = video.playbackController;
		ChannelItem<?> canalUno = (ChannelItem<?>) video.currentItem;
		assertFalse(canalUno.isFavorite());

		controls.favoriteButton.performClick();

		assertTrue("not a favourite", canalUno.isFavorite());
		assertTrue(DataStore.getInstance().getFavoriteServices().contains(canalUno));
		assertFalse("a favourite is not blocked", canalUno.isBlocked());
		assertEquals(activity.getString(R.string.serviceInfoFragment_textView_removeFromFavoritesHint), controls.favoriteHint.getText().toString());

		controls.blockButton.performClick();
		InputPinDialog dialog = pinDialog(video);
		assertNotNull("blocking asks for no PIN", dialog);
		typePin(dialog, "1234");
		assertEquals(activity.getString(R.string.player_VideoFragment_wrongPin), ShadowToast.getTextOfLatestToast());
		assertFalse("blocked with a wrong PIN", canalUno.isBlocked());
		typePin(dialog, PIN);

		assertTrue("not blocked", canalUno.isBlocked());
		assertTrue("still a favourite", canalUno.isFavorite());
		assertEquals(activity.getString(R.string.serviceInfoFragment_textView_unblockHint), controls.blockHint.getText().toString());
		assertTrue("the PIN dialog stays", AppHost.waitUntil(() -> video.getParentFragmentManager().findFragmentByTag("InputPinDialog") == null, 5000));

		press(activity, KeyEvent.KEYCODE_DPAD_UP);
		waitForPlayer(video, () -> streamOf("Deportes 24"));
		press(activity, KeyEvent.KEYCODE_DPAD_DOWN);

		InputPinDialog before = pinDialog(video);
		assertNotNull("the blocked channel plays without the PIN", before);
		assertEquals("Canal Uno", playing(video));
		assertNull("the player still plays", playerUrl(video));
		typePin(before, "");
		assertNull("an empty PIN plays it", playerUrl(video));
		typePin(before, "9999");
		assertNull("a wrong PIN plays it", playerUrl(video));
		typePin(before, PIN);
		waitForPlayer(video, () -> streamOf("Canal Uno"));
		assertTrue(video.player.getPlayWhenReady());
	}

	@Test
	public void channelUnderParentalControlAsksForThePin() throws Exception {
		View cell = homeCell(activity, "Cine Premium");
		cell.performClick();

		InputPinDialog dialog = pinDialog(video);
		assertNotNull("the channel under parental control plays without the PIN", dialog);
		assertEquals("Cine Premium", playing(video));
		assertNull(playerUrl(video));
		assertEquals(View.VISIBLE, video.blackWindow.getVisibility());
		typePin(dialog, "");
		typePin(dialog, "0001");
		assertNull("played with a wrong PIN", playerUrl(video));

		typePin(dialog, PIN);

		waitForPlayer(video, () -> streamOf("Cine Premium"));
		assertEquals(View.GONE, video.blackWindow.getVisibility());
	}

	@Test
	public void ageLimitAsksForThePinBeforeAVideoRatedAboveIt() throws Exception {
		AppHost.waitUntil(() -> DataStore.getInstance().findVodInVods(501) != null && DataStore.getInstance().findVodInVods(502) != null, 20000);
		VodItem rated12 = DataStore.getInstance().findVodInVods(501);
		VodItem forAll = DataStore.getInstance().findVodInVods(502);
		assertEquals(12, rated12.parentalRating);

		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(rated12, true, false));
		waitForPlayer(video, () -> SoldatecDrm.getInst().getTopLevelVodM3u8Url(501));

		NotificationCenter.post(NotificationType.ParentalRatingAgeRefreshed, this, new ParentalRatingAgeRefreshedData(10));
		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(forAll, true, false));
		waitForPlayer(video, () -> SoldatecDrm.getInst().getTopLevelVodM3u8Url(502));
		assertNull("a video for all asks for the PIN", pinDialog(video));

		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(rated12, true, false));

		InputPinDialog dialog = pinDialog(video);
		assertNotNull("a video rated 12 plays under the age limit 10", dialog);
		assertNull(playerUrl(video));
		typePin(dialog, "4321");
		assertNull(playerUrl(video));
		typePin(dialog, PIN);
		waitForPlayer(video, () -> SoldatecDrm.getInst().getTopLevelVodM3u8Url(501));
		assertEquals(rated12.getName(), playing(video));
	}
}
