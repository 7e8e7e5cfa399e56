package com.soldatec.android.streaming;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.ShadowSoldatecDrmImpl;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.DialogHelpers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.middleware.MiddlewareServer;

/**
 * The app's host for tests and for the start command: the middleware stand-in on a free port, a device of the
 * chosen kind (the DRM refuses emulators, so the host looks like a real device), and MainActivity launched as
 * the launcher does it.
 */
public final class AppHost {

	/** The kinds of device the app tells apart (MainApplication). */
	public enum Device {
		/** an operator's set-top box with a remote control */
		STB("w960dp-h540dp-land-xhdpi-notouch", false, false),
		/** an Android TV */
		TV("w960dp-h540dp-land-television-xhdpi-notouch", false, true),
		/** a smartphone */
		MOBILE("w411dp-h891dp-port-xxhdpi-finger", true, false),
		/** a tablet */
		TABLET("w1280dp-h800dp-land-xhdpi-finger", true, false);

		final String qualifiers;
		final boolean touchscreen;
		final boolean leanback;

		Device(String qualifiers, boolean touchscreen, boolean leanback) {
			this.qualifiers = qualifiers;
			this.touchscreen = touchscreen;
			this.leanback = leanback;
		}
	}

	public static final String USER = "demo";
	public static final String PASSWORD = "demo1234";

	public final MiddlewareServer server;
	public ActivityController<MainActivity> controller;
	/** The language of the host before the app or the test changed it (stop() sets it again). */
	final java.util.Locale locale = java.util.Locale.getDefault();

	public AppHost(Device device) throws Exception {
		this(device, MiddlewareServer.loadDefaultData());
	}

	/** The host with the stand-in serving the given data (the default data changed by a test). */
	public AppHost(Device device, JsonObject data) throws Exception {
		server = new MiddlewareServer(data).start(0);
		System.setProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY, server.url());
		ShadowBuild.setFingerprint("amlogic/p281/p281:9/PPR1.180610.011/20231018:user/release-keys");
		ShadowBuild.setModel("MC-STB4K");
		ShadowBuild.setManufacturer("Multicables");
		ShadowBuild.setBrand("multicables");
		ShadowBuild.setDevice("p281");
		ShadowBuild.setProduct("p281");
		ShadowBuild.setTags("release-keys");
		RuntimeEnvironment.setQualifiers(device.qualifiers);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, device.touchscreen);
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, device.leanback);
		MainApplication.initDeviceType(context);
	}

	/** The stand-in's default data with these device parameters (key, value, ...) of the operator's client config set. */
	public static JsonObject dataWith(String... keyValues) throws Exception {
		JsonObject data = MiddlewareServer.loadDefaultData();
		for (int i = 0; i < keyValues.length; i += 2) {
			deviceParameters(data).addProperty(keyValues[i], keyValues[i + 1]);
		}
		return data;
	}

	/** The device parameters (the operator's settings) of the client config in the stand-in's data. */
	public static JsonObject deviceParameters(JsonObject data) {
		return data.getAsJsonObject("clientConfig").getAsJsonObject("device").getAsJsonObject("parameters");
	}

	/** Launches MainActivity and runs it until it asks for the login. */
	public DialogHelpers start() throws InterruptedException {
		launch();
		return (DialogHelpers) waitForFragment("login_dialog_new", 40000);
	}

	/**
	 * Launches MainActivity as the launcher does. The network is up: the system calls the default network
	 * callback that the activity registers at once (phones and tablets start the initialization there).
	 */
	public MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
			callback.onAvailable(connectivity.getActiveNetwork());
		}
		return controller.get();
	}

	/** Launches the app and logs in through its dialog; returns once the home rows hold the server's channels. */
	public MainActivity startLoggedIn() throws InterruptedException {
		return logIn(start());
	}

	/** Logs in as the stand-in's demo user through the login dialog; returns once the home rows hold the channels. */
	public MainActivity logIn(DialogHelpers login) throws InterruptedException {
		if (login == null) {
			throw new AssertionError("the login dialog is not shown");
		}
		login.usernameInput.setText(USER);
		login.passwordInput.setText(PASSWORD);
		login.submitButton.performClick();
		MainActivity activity = activity();
		if (!waitUntil(() -> activity.mainFragment != null && activity.mainFragment.actionListFragment != null
				&& activity.mainFragment.actionListFragment.servicesRow != null
				&& activity.mainFragment.actionListFragment.servicesRow.adapter != null
				&& activity.mainFragment.actionListFragment.servicesRow.adapter.getItemCount() > 0, 30000)) {
			throw new AssertionError("the home rows stay empty after the login; the app called " + server.calls());
		}
		return activity;
	}

	/**
	 * The app started again in its running process (with the intent of the launcher, or the one that the app
	 * itself started), after its activity has gone; returns the new MainActivity once its home screen is there.
	 */
	public MainActivity relaunch(android.content.Intent intent) throws Exception {
		closeActivity();
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity activity = activity();
		waitUntil(() -> activity.mainFragment != null && activity.mainFragment.actionListFragment != null, 10000);
		Fragment login = waitForFragment("login_dialog_new", 3000);
		return login != null ? logIn((DialogHelpers) login) : activity;
	}

	public MainActivity activity() {
		return controller.get();
	}

	/** Runs the main looper while the background work goes on, until the condition holds or the time is up. */
	public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
	}

	/** Waits until the fragment with the tag is shown; null if it is not within the time. */
	public Fragment waitForFragment(String tag, long timeoutMs) throws InterruptedException {
		Fragment[] found = new Fragment[1];
		waitUntil(() -> {
			Fragment fragment = activity().getSupportFragmentManager().findFragmentByTag(tag);
			found[0] = fragment != null && fragment.isAdded() && fragment.getView() != null ? fragment : null;
			return found[0] != null;
		}, timeoutMs);
		return found[0];
	}

	/**
	 * The activity goes: the listeners of its views go with it, the notifications already handed to the app's
	 * task threads are delivered and the refreshes that they scheduled run while the views are still there.
	 */
	public void closeActivity() {
		synchronized (notification.NotificationCenter.listenersByType) {
			notification.NotificationCenter.listenersByType.clear();
		}
		try {
			java.lang.reflect.Field field = app.task.TaskExecutor.class.getDeclaredField("pool");
			field.setAccessible(true);
			java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
			waitUntil(() -> pool.getQueue().isEmpty() && pool.getActiveCount() == 0, 3000);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new AssertionError(e);
		}
		if (controller != null) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
			controller.pause().stop().destroy();
		}
	}

	public void stop() {
		closeActivity();
		// the CAS calls still on their way are answered before the DRM goes (the queue sends one at a time); those
		// that wait longer go with the process, as its queue does
		try {
			waitUntil(() -> app.drm.cas.PriorityCasQueue.pendingCalls.isEmpty()
					&& app.drm.cas.PriorityCasQueue.sendPermit.availablePermits() > 0, 15000);
			app.drm.cas.PriorityCasQueue.pendingCalls.clear();
			waitUntil(() -> app.drm.cas.PriorityCasQueue.sendPermit.availablePermits() > 0, 15000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		try {
			if (SoldatecDrm.getInst().isInitialized()) {
				SoldatecDrm.getInst().deinit();
			}
		} catch (DrmException ignored) {
		}
		System.clearProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY);
		server.stop();
		newProcess();
		java.util.Locale.setDefault(locale);
	}

	/** What the next start, a new process of the app, starts without. */
	public static void newProcess() {
		// without the data and the operator's settings of the last one
		try {
			java.lang.reflect.Field instance = app.data.DataStore.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		app.settings.ClientConfigSettings.instance = null;
		// nor the count of the screens that its main screen had over it (it pops that many on its next start)
		com.soldatec.android.streaming.activity.MainFragment.fragmentStackSize = 0;
		// nor its EPG sources (they hold its activity and the times of its EPG downloads) and its EPG database
		app.epg.WelviDorRemoteDataSource.instance = null;
		epgdata.WelviDorLocalDataSource.instance = null;
		app.epg.EpgManager.instance = null;
		synchronized (com.soldatec.android.streaming.data.source.local.EpgDatabase.lock) {
			if (com.soldatec.android.streaming.data.source.local.EpgDatabase.instance != null) {
				com.soldatec.android.streaming.data.source.local.EpgDatabase.instance.close();
				com.soldatec.android.streaming.data.source.local.EpgDatabase.instance = null;
			}
		}
		// nor its telemetry reporter (started by the config of its session)
		app.cells.TelemetryReporter.instance = null;
		app.cells.TelemetryReporter.started = false;
		// nor the thread of its DRM that polls the operator's messages (the next login starts it again)
		Thread osmPolling = org.robolectric.util.ReflectionHelpers.getField(SoldatecDrm.getInst(), "cvPollThread");
		if (osmPolling != null) {
			osmPolling.interrupt();
			org.robolectric.util.ReflectionHelpers.setField(SoldatecDrm.getInst(), "cvPollThread", null);
		}
	}

}
