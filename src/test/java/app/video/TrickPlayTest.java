package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.data.CatchupEvent;
import app.data.CatchupGroup;
import app.data.DataStore;
import app.data.VodItem;
import app.event.PlayVideoData;

import com.bromteck.multicables.android.streaming.R;
import com.google.gson.JsonObject;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;

import notification.NotificationCenter;
import notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Trick play in the player: pause, seek, start over and back to live on a catch-up event, a video and a
 * time-shifted channel; the record key records the catch-up event at the middleware and deletes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class TrickPlayTest extends PlayerSteps {

	/** The latest catch-up event of Canal Uno (EPG stream 11), once the app has loaded the catch-up groups. */
	static CatchupEvent latestCatchupOfCanalUno() throws InterruptedException {
		CatchupEvent[] found = new CatchupEvent[1];
		AppHost.waitUntil(() -> {
			CatchupGroup group = DataStore.getInstance().findChannelGroup(11);
			if (group == null || group.catchups.isEmpty()) {
				return false;
			}
			found[0] = group.catchups.get(group.catchups.size() - 1);
			return true;
		}, 20000);
		assertNotNull("the catch-up events of Canal Uno are not loaded", found[0]);
		return found[0];
	}

	/** Plays the catch-up event as its cell does (first click), then maximizes it (second click). */
	void playCatchupFullscreen(CatchupEvent event) throws Exception {
		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(event, false, true));
		waitForPlayer(video, () -> SoldatecDrm.getInst().getTopLevelCatchupM3u8Url(event.programId));
		NotificationCenter.post(NotificationType.MaximizeVideo, this, null);
		assertTrue("the catch-up event is not maximized", AppHost.waitUntil(() -> video.isMaximized, 5000));
	}

	long position() {
		return video.player.getCurrentPosition();
	}

	@Test
	public void controlsPauseSeekAndStartOverACatchupEvent() throws Exception {
		startLoggedIn(AppHost.Device.STB, "X_DESIGN_PLAYER_USE_VOD_TOP_CONTROLLERS", "true");
		CatchupEvent event = latestCatchupOfCanalUno();
		playCatchupFullscreen(event);
		PlayerControlsView controls = video.playbackController;
		assertEquals(event.getName(), playing(video));
		assertTrue(video.player.getPlayWhenReady());
		assertEquals(View.VISIBLE, controls.playPauseButton.getVisibility());
		assertEquals(View.VISIBLE, controls.fastForwardButton.getVisibility());
		assertEquals(View.VISIBLE, controls.rewindButton.getVisibility());
		assertEquals(View.VISIBLE, controls.startOverButton.getVisibility());

		controls.playPauseButton.performClick();
		assertFalse("paused", video.player.getPlayWhenReady());
		assertEquals(activity.getString(R.string.box_controller_button_play), controls.playPauseHint.getText().toString());

		long start = position();
		controls.fastForwardButton.performClick();
		controls.fastForwardButton.performClick();
		assertEquals(start + 20000, position());
		controls.rewindButton.performClick();
		assertEquals(start + 10000, position());

		controls.playPauseButton.performClick();
		assertTrue("playing again", video.player.getPlayWhenReady());
		assertEquals(activity.getString(R.string.box_controller_button_pause), controls.playPauseHint.getText().toString());

		controls.fastForwardButton.performClick();
		controls.startOverButton.performClick();
		assertEquals(0, position());
		assertTrue(video.player.getPlayWhenReady());
	}

	@Test
	public void bottomControlsAndPlayKeyPauseSeekAndStartOverAVideo() throws Exception {
		startLoggedIn(AppHost.Device.STB, "X_DESIGN_PLAYER_USE_VOD_BOTTOM_CONTROLLERS", "true");
		AppHost.waitUntil(() -> DataStore.getInstance().findVodInVods(502) != null, 20000);
		VodItem vod = DataStore.getInstance().findVodInVods(502);
		assertNotNull("the video 502 is not loaded", vod);

		// the video's page: "play from the beginning"
		NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(vod, true, false));

		waitForPlayer(video, () -> SoldatecDrm.getInst().getTopLevelVodM3u8Url(502));
		assertTrue(AppHost.waitUntil(() -> video.isMaximized, 5000));
		assertEquals(vod.getName(), playing(video));
		assertTrue(video.player.getPlayWhenReady());
		PlayerControlsView controls = video.playbackController;
		assertEquals(View.VISIBLE, controls.playPauseBottom.getVisibility());
		assertEquals(View.VISIBLE, controls.fastForwardBottom.getVisibility());

		press(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertFalse("paused by the key", video.player.getPlayWhenReady());
		controls.playPauseBottom.performClick();
		assertTrue("played by the button", video.player.getPlayWhenReady());

		long start = position();
		controls.fastForwardBottom.performClick();
		assertEquals(start + 10000, position());
		controls.fastForwardBottom.performClick();
		controls.rewindBottom.performClick();
		assertEquals(start + 10000, position());
		controls.startOverBottom.performClick();
		assertEquals(0, position());
		assertTrue(video.player.getPlayWhenReady());
	}

	@Test
	public void liveChannelPausesAndGoesBackToLive() throws Exception {
		startLoggedIn(AppHost.Device.STB, "X_DESIGN_PLAYER_USE_VOD_TOP_CONTROLLERS", "true", "X_CONTROLLER_LAYOUT_MODE", "3");
		playFullscreen("Canal Uno");
		PlayerControlsView controls = video.playbackController;
		assertEquals(View.VISIBLE, controls.backToLiveButton.getVisibility());

		controls.playPauseButton.performClick();
		assertFalse("paused", video.player.getPlayWhenReady());
		controls.rewindButton.performClick();

		controls.backToLiveButton.performClick();

		assertTrue("back to live plays", video.player.getPlayWhenReady());
		assertEquals(activity.getString(R.string.box_controller_button_pause), controls.playPauseHint.getText().toString());
		assertEquals("Canal Uno", playing(video));
	}

	/** The recording tasks of the demo user at the middleware for the catch-up event. */
	int tasksAtServerFor(CatchupEvent event) {
		int count = 0;
		for (JsonObject task : host.server.recordingTasksOf(AppHost.USER)) {
			if (task.has("catchupId") && task.get("catchupId").getAsInt() == event.programId) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void recordKeyRecordsTheCatchupEventAndDeletesItAgain() throws Exception {
		startLoggedIn(AppHost.Device.STB);
		CatchupEvent event = latestCatchupOfCanalUno();
		playCatchupFullscreen(event);
		assertEquals(0, tasksAtServerFor(event));

		press(activity, KeyEvent.KEYCODE_MEDIA_RECORD);
		AlertDialog record = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no recording dialog", record);
		record.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue("the task is not added at the middleware", AppHost.waitUntil(() -> tasksAtServerFor(event) == 1, 15000));
		assertTrue("the app does not know the task", AppHost.waitUntil(() -> VideoFragment.isRecorded(event), 15000));

		press(activity, KeyEvent.KEYCODE_MEDIA_RECORD);
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("no deletion dialog", delete != record && delete.isShowing());
		delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue("the task is not deleted at the middleware", AppHost.waitUntil(() -> tasksAtServerFor(event) == 0, 15000));
	}
}
