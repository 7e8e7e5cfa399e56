package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.DataStore;

import com.bromteck.multicables.android.streaming.R;
import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.dialog.EpgEventInfoDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Live TV on a set-top box: a channel of the home row plays (first click in the preview window, second click
 * fullscreen) the stream that the middleware names, resolved by the DRM library; the remote control zaps, the
 * channel list plays another channel, the bar shows now and next, the info button the event's details, the record
 * key records the programme that airs; the back key on the box's home brings the channel fullscreen and never
 * leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest extends PlayerSteps {

	@Before
	public void startHost() throws Exception {
		startLoggedIn(AppHost.Device.STB);
	}

	@Test
	public void homeRowCellPlaysPreviewThenFullscreen() throws Exception {
		View cell = homeCell(activity, "Canal Uno");

		cell.performClick();

		waitForPlayer(video, () -> streamOf("Canal Uno"));
		assertTrue(video.currentUrl.contains("stream/canal-uno/index.m3u8"));
		assertEquals("Canal Uno", playing(video));
		assertEquals("no advert of live TV, no item before the stream", 1, video.player.getMediaItemCount());
		assertTrue(video.player.getPlayWhenReady());
		assertFalse("the first click only previews", video.isMaximized);

		cell.performClick();

		assertTrue(AppHost.waitUntil(() -> video.isMaximized, 5000));
		assertEquals(streamOf("Canal Uno"), playerUrl(video));
		assertEquals("Canal Uno", playing(video));
	}

	@Test
	public void remoteControlZapsUpDownAndByNumber() throws Exception {
		playFullscreen("Canal Uno");

		press(activity, KeyEvent.KEYCODE_DPAD_UP);
		waitForPlayer(video, () -> streamOf("Deportes 24"));

		press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		waitForPlayer(video, () -> streamOf("Canal Uno"));

		press(activity, KeyEvent.KEYCODE_3);
		assertEquals("3", video.infoTextCenter.getText().toString());
		PlayerSteps.let(2100);
		waitForPlayer(video, () -> streamOf("Noticias Hoy"));

		press(activity, KeyEvent.KEYCODE_9);
		press(activity, KeyEvent.KEYCODE_8);
		PlayerSteps.let(2100);
		assertEquals(activity.getString(R.string.player_VideoFragment_channelNotFound, 98), ShadowToast.getTextOfLatestToast());
		assertEquals("Noticias Hoy", playing(video));
	}

	@Test
	public void channelListPlaysTheChosenChannel() throws Exception {
		playFullscreen("Canal Uno");

		video.playbackController.channelListButton.performClick();
		ChannelListDialog list = (ChannelListDialog) PlayerSteps.playerDialog(video, "ChannelListFragment");
		assertNotNull("the channel list is not shown", list);
		RecyclerView rows = list.getView().findViewById(R.id.rvElements);
		AppHost.waitUntil(() -> rows.getChildCount() >= 3, 5000);
		View noticias = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			ChannelListCellViewHolder holder = (ChannelListCellViewHolder) rows.getChildViewHolder(rows.getChildAt(i));
			if (holder.channel.getName().equals("Noticias Hoy")) {
				noticias = holder.itemView;
			}
		}
		assertNotNull("Noticias Hoy is not in the channel list", noticias);
		assertEquals("Canal Uno", list.channelAdapter.channels.get(0).getName());

		noticias.performClick();
		waitForPlayer(video, () -> streamOf("Noticias Hoy"));
		assertTrue("the first click keeps the list open", list.isAdded());

		noticias.performClick();
		assertTrue("the second click closes the list", AppHost.waitUntil(() -> !list.isAdded(), 5000));
		assertEquals("Noticias Hoy", playing(video));
		assertTrue(video.isMaximized);
	}

	@Test
	public void barShowsNowAndNextOfTheChannel() throws Exception {
		playFullscreen("Canal Uno");
		String now = programmeTitle(11, 0);
		String next = programmeTitle(11, 1);
		PlayerControlsView bar = video.playbackController;

		AppHost.waitUntil(() -> now.equals(bar.currentEventTitle.getText().toString()), 15000);

		assertEquals(now, bar.currentEventTitle.getText().toString());
		assertEquals(next, bar.nextEventTitle.getText().toString());
		assertEquals("1 Canal Uno", bar.serviceName.getText().toString());
	}

	@Test
	public void infoShowsTheDetailsOfTheCurrentEvent() throws Exception {
		playFullscreen("Canal Uno");
		String now = programmeTitle(11, 0);
		AppHost.waitUntil(() -> now.equals(video.playbackController.currentEventTitle.getText().toString()), 15000);

		video.playbackController.infoButton.performClick();

		EpgEventInfoDialog dialog = (EpgEventInfoDialog) host.waitForFragment("epg_event_info_fragment", 5000);
		assertNotNull("the event details are not shown", dialog);
		AppHost.waitUntil(() -> dialog.getChildFragmentManager().findFragmentByTag("EventInfoFragment") != null, 5000);
		EventInfoFragment details = (EventInfoFragment) dialog.getChildFragmentManager().findFragmentByTag("EventInfoFragment");
		assertNotNull(details);
		AppHost.waitUntil(() -> details.titleView != null && now.equals(details.titleView.getText().toString()), 5000);
		assertEquals(now, details.titleView.getText().toString());
		dialog.dismiss();

		press(activity, KeyEvent.KEYCODE_INFO);

		Fragment panel = video.getChildFragmentManager().findFragmentByTag("EventInfoFragment");
		assertNotNull("the INFO key opens no event panel", panel);
		assertEquals(View.VISIBLE, video.eventInfoPanel.getVisibility());
		AppHost.waitUntil(() -> now.equals(((EventInfoFragment) panel).titleView.getText().toString()), 5000);
		assertEquals(now, ((EventInfoFragment) panel).titleView.getText().toString());
	}

	@Test
	public void backOnTheHomeOfTheBoxShowsTheChannelFullscreenAndNeverLeaves() throws Exception {
		homeCell(activity, "Canal Uno").performClick();
		waitForPlayer(video, () -> streamOf("Canal Uno"));
		assertFalse(video.isMaximized);

		press(activity, KeyEvent.KEYCODE_BACK);

		assertTrue("back on the home does not bring the preview fullscreen", AppHost.waitUntil(() -> video.isMaximized, 5000));
		assertEquals("Canal Uno", playing(video));

		// back in the player goes to the home again (the controls go first), and from there to the player
		for (int i = 0; i < 3 && video.isMaximized; i++) {
			press(activity, KeyEvent.KEYCODE_BACK);
			PlayerSteps.let(500);
		}
		assertFalse("back does not leave the player", video.isMaximized);
		press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(AppHost.waitUntil(() -> video.isMaximized, 5000));
		assertFalse("the box left the app", shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.getString(R.string.double_back_message).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Canal Uno", playing(video));
	}

	/** The recordings of the demo user at the middleware of the programme with that title. */
	int recordingsAtServerOf(String title) {
		int count = 0;
		for (JsonObject task : host.server.recordingTasksOf(AppHost.USER)) {
			if (task.has("recordingName") && task.get("recordingName").getAsString().equals(title)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void recordKeyRecordsTheProgrammeAfterTheConfirmationAndDeletesItAgain() throws Exception {
		playFullscreen("Canal Uno");
		String now = programmeTitle(11, 0);
		AppHost.waitUntil(() -> now.equals(video.playbackController.currentEventTitle.getText().toString()), 15000);

		press(activity, KeyEvent.KEYCODE_MEDIA_RECORD);
		AlertDialog record = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no confirmation", record);
		assertEquals(0, recordingsAtServerOf(now));
		record.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue("the programme is not recorded at the middleware", AppHost.waitUntil(() -> recordingsAtServerOf(now) == 1, 15000));
		assertTrue("the app does not know the recording", AppHost.waitUntil(
				() -> DataStore.getInstance().findRecordingTaskByStream(video.currentItem.getEvent(activity, false).catchupId) != null, 15000));

		press(activity, KeyEvent.KEYCODE_MEDIA_RECORD);
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("no deletion dialog", delete != record && delete.isShowing());
		delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue("the recording is not deleted at the middleware", AppHost.waitUntil(() -> recordingsAtServerOf(now) == 0, 15000));
	}
}
