package app.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cells2.EpgCellHolder;
import app.cells2.ServiceCell;
import app.cells2.ServiceCellViewHolder;
import app.data.ChannelItem;

import com.google.android.exoplayer2.MediaItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.InputPinDialog;

import java.time.Duration;

import stubs.middleware.MiddlewareServer;

/** What the player tests do as a user does: clicks on the home row, keys of the remote control, a PIN typed. */
abstract class PlayerSteps extends AppTestBase {

	MainActivity activity;
	VideoFragment video;

	/** Starts the app on the device of an OTT operator with these device parameters and logs in. */
	void startLoggedIn(AppHost.Device device, String... parameters) throws Exception {
		startLoggedIn(device, ottData(parameters));
	}

	/** Starts the app with this data of the stand-in and logs in. */
	void startLoggedIn(AppHost.Device device, JsonObject data) throws Exception {
		host = new AppHost(device, data);
		activity = host.startLoggedIn();
		video = activity.videoFragment;
	}

	/** The URL of the stream with that name as the DRM library names it. */
	static String streamOf(String name) throws Exception {
		return com.soldatec.android.drm.SoldatecDrm.getInst().getTopLevelStreamM3u8Url(streamUrlOf(name));
	}

	/** Plays the channel of the home row fullscreen (two clicks on its cell). */
	void playFullscreen(String name) throws Exception {
		View cell = homeCell(activity, name);
		cell.performClick();
		waitForPlayer(video, () -> streamOf(name));
		cell.performClick();
		org.junit.Assert.assertTrue("the video is not maximized", AppHost.waitUntil(() -> video.isMaximized, 5000));
	}

	/**
	 * The stand-in's data of an operator whose channels are its OTT streams (no DVB services, whose numbers and
	 * names the streams repeat), with these device parameters set (the operator's settings of the client config).
	 */
	static JsonObject ottData(String... keyValues) throws Exception {
		JsonObject data = AppHost.dataWith(keyValues);
		data.add("services", new com.google.gson.JsonArray());
		return data;
	}

	/** The url of the stream with that name in the stand-in's data. */
	static String streamUrlOf(String name) throws Exception {
		for (JsonElement stream : MiddlewareServer.loadDefaultData().getAsJsonArray("streams")) {
			if (stream.getAsJsonObject().get("name").getAsString().equals(name)) {
				return stream.getAsJsonObject().get("url").getAsString();
			}
		}
		throw new AssertionError("no stream " + name + " in the stand-in's data");
	}

	/** The cell (or the play button of the cell) of the channel in the services row of the home screen. */
	static View homeCell(MainActivity activity, String name) throws InterruptedException {
		RecyclerView list = activity.mainFragment.actionListFragment.servicesRow.recyclerView;
		View[] found = new View[1];
		AppHost.waitUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
				ChannelItem<?> item = holder instanceof ServiceCellViewHolder ? ((ServiceCellViewHolder) holder).item2
						: holder instanceof EpgCellHolder ? ((EpgCellHolder) holder).service
						: holder instanceof ServiceCell ? ((ServiceCell) holder).item : null;
				if (item != null && name.equals(item.getName())) {
					found[0] = holder instanceof ServiceCell ? ((ServiceCell) holder).playButton : holder.itemView;
					return true;
				}
			}
			return false;
		}, 10000);
		if (found[0] == null) {
			StringBuilder cells = new StringBuilder();
			for (int i = 0; i < list.getChildCount(); i++) {
				cells.append(' ').append(list.getChildViewHolder(list.getChildAt(i)).getClass().getSimpleName());
			}
			throw new AssertionError("no cell of " + name + " in the services row:" + cells + " of " + list.getAdapter().getItemCount()
					+ ", " + list.getWidth() + "x" + list.getHeight());
		}
		return found[0];
	}

	/** The URL that the player was given: the ExoPlayer's current item, or the path of the legacy VideoView. */
	static String playerUrl(VideoFragment video) {
		if (video.player != null) {
			MediaItem item = video.player.getCurrentMediaItem();
			return item == null || item.localConfiguration == null ? null : item.localConfiguration.uri.toString();
		}
		return shadowOf(video.videoView).getVideoPath();
	}

	/** How the DRM library names the URL of a stream, a catch-up event or a video (its session can change). */
	interface DrmUrl {
		String get() throws Exception;
	}

	/** Waits until the player plays the URL that the DRM library names (a PlayVideo thread resolves it). */
	static void waitForPlayer(VideoFragment video, DrmUrl url) throws Exception {
		String[] expected = new String[1];
		AppHost.waitUntil(() -> {
			try {
				expected[0] = url.get();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return expected[0] != null && expected[0].equals(video.currentUrl) && expected[0].equals(playerUrl(video));
		}, 15000);
		org.junit.Assert.assertEquals("the URL of the player (" + playing(video) + ")", expected[0], playerUrl(video));
		org.junit.Assert.assertEquals(expected[0], video.currentUrl);
	}

	/** A key of the remote control, pressed and released, as the window hands it to the activity. */
	static void press(MainActivity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the time of the main thread pass (the delayed tasks of the app run). */
	static void let(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the time of the main thread pass until the condition holds (the player's retries run); false if it never does. */
	static boolean letUntil(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		for (long end = System.currentTimeMillis() + timeoutMs; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			let(500);
		}
		return true;
	}

	/** The dialog with that tag that the player opened (beside the player), null if none is shown. */
	static Fragment playerDialog(VideoFragment video, String tag) throws InterruptedException {
		Fragment[] found = new Fragment[1];
		AppHost.waitUntil(() -> {
			found[0] = video.getParentFragmentManager().findFragmentByTag(tag);
			return found[0] != null && found[0].isAdded();
		}, 5000);
		return found[0] != null && found[0].isAdded() ? found[0] : null;
	}

	/** The PIN dialog that the player opened. */
	static InputPinDialog pinDialog(VideoFragment video) throws InterruptedException {
		return (InputPinDialog) playerDialog(video, "InputPinDialog");
	}

	/** Types the PIN into the PIN dialog (its text field, or its digits with the remote control) and confirms it. */
	static void typePin(InputPinDialog dialog, String pin) {
		if (dialog.pinEditText.getVisibility() == View.VISIBLE) {
			dialog.pinEditText.setText(pin);
		} else {
			for (char digit : pin.toCharArray()) {
				dialog.pinTextView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (digit - '0')));
			}
		}
		dialog.enterButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The name of the item that plays. */
	static String playing(VideoFragment video) {
		return video.currentItem == null ? null : video.currentItem.getName();
	}

	/** The title of the programme of the EPG stream that the stand-in's schedule airs now (0) or next (1). */
	static String programmeTitle(int epgStreamId, int which) throws Exception {
		com.google.gson.JsonArray programmes = MiddlewareServer.loadDefaultData().getAsJsonObject("epg").getAsJsonArray(String.valueOf(epgStreamId));
		long cycle = 0;
		for (JsonElement p : programmes) {
			cycle += p.getAsJsonObject().get("durationMin").getAsLong() * 60000L;
		}
		long inCycle = Math.floorMod(System.currentTimeMillis(), cycle);
		int index = 0;
		for (long start = 0; ; index++) {
			start += programmes.get(index).getAsJsonObject().get("durationMin").getAsLong() * 60000L;
			if (start > inCycle) {
				break;
			}
		}
		return programmes.get((index + which) % programmes.size()).getAsJsonObject().get("title").getAsString();
	}
}
