package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.data.Channel;
import app.data.DataStore;
import app.data.VodItem;
import app.event.PlayVideoData;

import com.bromteck.multicables.android.streaming.R;
import com.google.gson.JsonObject;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.DialogHelpers;
import com.soldatec.android.streaming.dialog.InactivityWarningDialog;
import com.soldatec.android.streaming.dialog.RestartPlaybackDialog;

import notification.NotificationCenter;
import notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The player's windows and dialogs: picture-in-picture from the tablet's controls; on a box whose operator
 * chose the platform's VideoView, the inactivity dialog over a playing channel and the restart dialog at the
 * end of a video; the licence dialog when a channel fails while its licence is in use on another device.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDialogsTest extends PlayerSteps {

	/** The app started again once the operator's settings came with the first login (they apply to the new player). */
	void startAgain() throws InterruptedException {
		host.controller.pause().stop().destroy();
		host.controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity relaunched = host.activity();
		AppHost.waitUntil(() -> relaunched.videoFragment != null
				&& (relaunched.mainFragment.actionListFragment != null && relaunched.mainFragment.actionListFragment.servicesRow != null
				&& relaunched.mainFragment.actionListFragment.servicesRow.adapter != null
				&& relaunched.mainFragment.actionListFragment.servicesRow.adapter.getItemCount() > 0
				|| relaunched.getSupportFragmentManager().findFragmentByTag("login_dialog_new") != null), 30000);
		Fragment login = relaunched.getSupportFragmentManager().findFragmentByTag("login_dialog_new");
		activity = login != null ? host.logIn((DialogHelpers) login) : relaunched;
		video = activity.videoFragment;
		assertNull("the operator's VideoView is not used", video.player);
	}

	@Test
	public void pipButtonOfTheTabletPutsThePlayerInPictureInPicture() throws Exception {
		startLoggedIn(AppHost.Device.TABLET);
		// the tablet's home row is not laid out under Robolectric: the PlayVideo of its cell's second click
		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData((Channel) DataStore.getInstance().findStreamById(1), true, false));
		waitForPlayer(video, () -> streamOf("Canal Uno"));
		assertTrue(AppHost.waitUntil(() -> video.isMaximized, 5000));
		View pip = video.playerView.findViewById(R.id.exo_pip);
		assertEquals(View.VISIBLE, pip.getVisibility());

		pip.performClick();

		assertTrue("not in picture-in-picture", AppHost.waitUntil(activity::isInPictureInPictureMode, 5000));
		assertEquals("Canal Uno", playing(video));
		assertTrue(video.player.getPlayWhenReady());
	}

	@Test
	public void inactivityDialogOverAPlayingChannelLetsItContinue() throws Exception {
		startLoggedIn(AppHost.Device.STB, "X_USE_EXO_PLAYER", "false", "X_INACTIVITY_TIMEOUT_SEC", "600");
		startAgain();
		playFullscreen("Canal Uno");
		assertTrue(video.isPlaying());

		// the app's inactivity timer (InactivityTimerTask) ran out
		NotificationCenter.post(NotificationType.UserInactivityTimeout, this, null);

		InactivityWarningDialog dialog = (InactivityWarningDialog) playerDialog(video, "AutoStopDialog");
		assertNotNull("no inactivity dialog", dialog);
		assertEquals(activity.getString(R.string.video_playback_will_stop_in, "60"), dialog.countdownText.getText().toString());
		dialog.getView().findViewById(R.id.bContinue).performClick();

		assertTrue("the dialog stays", AppHost.waitUntil(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing(), 5000));
		assertTrue(video.isPlaying());
		assertEquals("Canal Uno", playing(video));
		assertTrue(video.isUserActive());
	}

	@Test
	public void restartDialogAtTheEndOfAVideo() throws Exception {
		startLoggedIn(AppHost.Device.STB, "X_USE_EXO_PLAYER", "false", "X_OFFER_ENDLESS_PLAYBACK", "true");
		startAgain();
		AppHost.waitUntil(() -> DataStore.getInstance().findVodInVods(502) != null, 20000);
		VodItem vod = DataStore.getInstance().findVodInVods(502);
		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(vod, true, false));
		waitForPlayer(video, () -> SoldatecDrm.getInst().getTopLevelVodM3u8Url(502));

		shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
		RestartPlaybackDialog once = (RestartPlaybackDialog) playerDialog(video, "restartPlaybackDialog");
		assertNotNull("no restart dialog at the end of the video", once);
		once.onceButton.performClick();
		assertTrue(AppHost.waitUntil(() -> !once.isAdded(), 5000));
		assertTrue("not played again", video.isPlaying());
		assertEquals(0, video.videoView.getCurrentPosition());

		shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
		RestartPlaybackDialog endless = (RestartPlaybackDialog) playerDialog(video, "restartPlaybackDialog");
		endless.endlessButton.performClick();
		assertTrue(AppHost.waitUntil(() -> !endless.isAdded(), 5000));
		shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
		assertNull("endless playback asks again", playerDialog(video, "restartPlaybackDialog"));
		assertTrue(video.isPlaying());
		assertEquals(vod.getName(), playing(video));
	}

	@Test
	public void restartDialogStopsTheVideo() throws Exception {
		startLoggedIn(AppHost.Device.STB, "X_USE_EXO_PLAYER", "false", "X_OFFER_ENDLESS_PLAYBACK", "true");
		startAgain();
		AppHost.waitUntil(() -> DataStore.getInstance().findVodInVods(502) != null, 20000);
		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(DataStore.getInstance().findVodInVods(502), true, false));
		waitForPlayer(video, () -> SoldatecDrm.getInst().getTopLevelVodM3u8Url(502));

		shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
		RestartPlaybackDialog dialog = (RestartPlaybackDialog) playerDialog(video, "restartPlaybackDialog");
		dialog.stopButton.performClick();

		assertTrue(AppHost.waitUntil(() -> !dialog.isAdded(), 5000));
		assertNull(video.currentItem);
		assertFalse(video.isPlaying());
		assertFalse(video.isMaximized);
	}

	@Test
	public void playbackErrorWithTheLicenceInUseElsewhereStopsAndShowsTheLicenceDialog() throws Exception {
		JsonObject data = ottData();
		startLoggedIn(AppHost.Device.STB, data);
		playFullscreen("Canal Uno");

		// another device takes the licence: the client config names it active in another session
		data.getAsJsonObject("clientConfig").getAsJsonArray("profiles").get(0).getAsJsonObject().addProperty("activeInThisSession", false);

		// the stand-in serves no stream: the player fails and checks the session
		assertTrue("the playback goes on", letUntil(() -> video.currentItem == null, 60000));
		String inUse = activity.getString(R.string.licenseUsedOnOtherDevice_message);
		assertTrue("no licence dialog", AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& inUse.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
		assertEquals("the player is not stopped", 0, video.player.getMediaItemCount());
	}
}
