package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.data.PreferencesStore;
import app.video.CastSessionListener;
import app.video.VideoFragment;

import com.bromteck.multicables.android.streaming.R;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.gson.JsonObject;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.actions.ActionListFragment.ScreenType;
import com.soldatec.android.streaming.dialog.DialogHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app on a smartphone: the drawer menu and the back key between the screens, the logout, the exit on a
 * double back, and what the app builds for the Google services (Cast button and media, AdMob banner, in-app
 * update) on a host without Play services.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMobileTest extends AppTestBase {

	/** The stand-in's data with this device parameter of the operator's client config set. */
	static JsonObject withParameter(String key, String value) throws Exception {
		return AppHost.dataWith(key, value);
	}

	/** Opens the drawer with the toolbar's button and taps the entry. */
	static void pick(MainActivity activity, int itemId) throws InterruptedException {
		for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
			if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
				activity.toolbar.getChildAt(i).performClick();
			}
		}
		frames(activity);
		assertTrue("the drawer does not open", activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
		frames(activity);
	}

	/** Lets the drawer slide to its end (the host draws no frames, which would move it). */
	static void frames(MainActivity activity) {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.drawerLayout.computeScroll();
		}
	}

	static ScreenType screen(MainActivity activity) {
		return activity.mainFragment.actionListFragment.currentScreen;
	}

	/** The back key, pressed and released. */
	static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view that shows the text in the tree, or null. */
	static TextView findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void drawerOpensScreensAndBackReturnsHome() throws Exception {
		host = new AppHost(AppHost.Device.MOBILE);
		MainActivity activity = host.startLoggedIn();
		assertEquals(ScreenType.MAIN_MOBILE_SCREEN, screen(activity));

		pick(activity, R.id.navServices);
		AppHost.waitUntil(() -> screen(activity) == ScreenType.TV_AND_RADIO_SCREEN, 5000);
		assertEquals(ScreenType.TV_AND_RADIO_SCREEN, screen(activity));
		assertFalse("the drawer stays open", activity.drawerLayout.isDrawerOpen(GravityCompat.START));
		assertEquals(R.id.navServices, activity.navigationView.getCheckedItem().getItemId());

		pick(activity, R.id.navVods);
		AppHost.waitUntil(() -> screen(activity) == ScreenType.VOD_SCREEN, 5000);
		assertEquals(ScreenType.VOD_SCREEN, screen(activity));
		back(activity);
		AppHost.waitUntil(() -> screen(activity) == ScreenType.MAIN_MOBILE_SCREEN, 5000);
		assertEquals(ScreenType.MAIN_MOBILE_SCREEN, screen(activity));
		assertEquals(R.id.navHome, activity.navigationView.getCheckedItem().getItemId());

		AppHost.waitUntil(() -> app.data.DataStore.getInstance().epgLoaded, 20000);
		pick(activity, R.id.navEpg);
		AppHost.waitUntil(() -> screen(activity) == ScreenType.EPG_SCREEN, 5000);
		assertEquals(ScreenType.EPG_SCREEN, screen(activity));
		back(activity);
		AppHost.waitUntil(() -> screen(activity) == ScreenType.MAIN_MOBILE_SCREEN, 5000);
		assertEquals(ScreenType.MAIN_MOBILE_SCREEN, screen(activity));
	}

	@Test
	public void drawerLogoutClearsSessionAndAsksForLogin() throws Exception {
		host = new AppHost(AppHost.Device.MOBILE);
		MainActivity activity = host.startLoggedIn();

		pick(activity, R.id.navLogout);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no logout confirmation", confirm);
		assertEquals("Do you really want to log out?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		DialogHelpers login = (DialogHelpers) host.waitForFragment(DialogHelpers.TAG, 20000);
		assertNotNull("the login dialog does not come back", login);
		assertFalse(SoldatecDrm.getInst().isLoginCredentialsSet());
		assertNull(PreferencesStore.getUsername(activity));
		assertEquals("", login.usernameInput.getText().toString());
	}

	@Test
	public void doubleBackOnHomeSendsAppToBackground() throws Exception {
		host = new AppHost(AppHost.Device.MOBILE);
		MainActivity activity = host.startLoggedIn();

		back(activity);

		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(activity).isTaskMovedToBack());

		back(activity);

		assertTrue("the app stays in front", shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void castButtonInToolbarWhenChromecastSupported() throws Exception {
		host = new AppHost(AppHost.Device.MOBILE);
		MainActivity activity = host.startLoggedIn();
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();

		MenuItem item = activity.toolbar.getMenu().findItem(R.id.media_route_menu_item);
		assertNotNull("no cast button", item);
		assertTrue(MenuItemCompat.getActionProvider(item) instanceof MediaRouteActionProvider);
	}

	/** A cast device's remote media client: keeps what the app loads on it. */
	static final class CastDevice extends RemoteMediaClient {
		MediaLoadRequestData loaded;

		CastDevice() {
			super(new com.google.android.gms.cast.internal.zzas(null));
		}

		@Override
		public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
			loaded = request;
			return null;
		}
	}

	@Test
	public void castSessionLoadsCurrentChannel() throws Exception {
		host = new AppHost(AppHost.Device.MOBILE);
		MainActivity activity = host.startLoggedIn();
		VideoFragment video = activity.videoFragment;
		pick(activity, R.id.navServices);
		RecyclerView row = activity.mainFragment.actionListFragment.servicesRow.recyclerView;
		AppHost.waitUntil(() -> row.getChildCount() > 0, 10000);
		row.getChildAt(0).performClick();
		AppHost.waitUntil(() -> video.currentItem != null && video.currentUrl != null, 15000);
		assertNotNull("nothing plays", video.currentItem);

		CastDevice device = new CastDevice();
		CastSession session = new CastSession(activity, "app", "session", new CastOptions.Builder().build(), null, null) {
			@Override
			public RemoteMediaClient getRemoteMediaClient() {
				return device;
			}
		};
		new CastSessionListener(video).onSessionStarted(session, "session");

		assertNotNull("nothing loaded on the cast device", device.loaded);
		MediaInfo info = device.loaded.getMediaInfo();
		assertEquals(video.currentUrl, info.getContentId());
		assertTrue(info.getContentId(), info.getContentId().contains("/stream/") && info.getContentId().contains("index.m3u8"));
		assertEquals(MediaInfo.STREAM_TYPE_LIVE, info.getStreamType());
		assertEquals("application/x-mpegurl", info.getContentType());
		assertEquals(video.currentItem.getName(), info.getMetadata().getString(MediaMetadata.KEY_TITLE));
	}

	@Test
	public void googleAdsBannerOnHomeFromClientConfig() throws Exception {
		host = new AppHost(AppHost.Device.MOBILE, withParameter("X_ADVERTS_SHOW_GOOGLE_ADS_IN_HOME", "true"));
		host.startLoggedIn();
		// the home screen reads the operator's settings when it is built: the next start shows the banner
		host.controller.pause().stop().destroy();
		host.launch();

		assertNotNull("no AdMob banner on the home screen", host.waitForFragment("ad_fragment_main", 10000));
		assertEquals(View.VISIBLE, host.activity().findViewById(R.id.adLayoutMain).getVisibility());
	}

	@Test
	public void updateCheckOnResumeAndRestartSnackbar() throws Exception {
		host = new AppHost(AppHost.Device.MOBILE);
		host.start();
		MainActivity activity = host.activity();
		assertNotNull("no update check on resume", activity.appUpdateManager);

		activity.installProgressListener.onStateUpdate(new InstallState() {
			@Override
			public int installStatus() {
				return InstallStatus.DOWNLOADED;
			}

			@Override
			public long bytesDownloaded() {
				return 100;
			}

			@Override
			public long totalBytesToDownload() {
				return 100;
			}

			@Override
			public int installErrorCode() {
				return 0;
			}

			@Override
			public String packageName() {
				return RuntimeEnvironment.getApplication().getPackageName();
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View main = activity.findViewById(R.id.main);
		assertNotNull("no update snackbar", findText(main, "An update has just been downloaded."));
		assertNotNull("no RESTART action", findText(main, "RESTART"));
	}
}
