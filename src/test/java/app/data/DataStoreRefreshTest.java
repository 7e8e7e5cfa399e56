package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import app.cells.TelemetryReporter;

import com.soldatec.android.drm.ShadowSoldatecDrmImpl;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.ViewCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The data layer as the app drives it from its start: the login's full refresh runs each of DataStore's calls
 * through the CAS queue to the middleware stand-in and back into the DataStore, the "preferences" cache and the
 * *Refreshed notifications; the recordings a screen asks for; the cache read back at a start without server;
 * the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreRefreshTest extends AppTestBase {

	/** A screen that listens to the data notifications. */
	static final class Screen implements ListenerOwner {
		final ViewCache listeners = new ViewCache(15);

		@Override
		public ViewCache getListeners() {
			return listeners;
		}
	}

	final Screen screen = new Screen();
	/** The notifications that arrived while the DataStore held the data they announce. */
	final Set<NotificationType> refreshed = ConcurrentHashMap.newKeySet();

	@Override
	@After
	public void stopHost() {
		NotificationType.removeListeners(screen);
		System.clearProperty(ShadowSoldatecDrmImpl.TIMEOUT_PROPERTY);
		super.stopHost();
	}

	/** The app's process ends (AppHost.stop without its DRM logout): the next start is a new process. */
	void endProcess() {
		host.closeActivity();
		AppHost.newProcess();
		ShadowSoldatecDrmImpl.reset();
	}

	void listen(NotificationType type, Predicate<DataStore> holds) {
		NotificationCenter.addListener(type, screen, (t, sender, data) -> {
			if (holds.test(DataStore.getInstance())) {
				refreshed.add(t);
			}
		}, false);
	}

	static <T> List<String> names(List<T> list, Function<T, String> name) {
		synchronized (list) {
			return list.stream().map(name).collect(Collectors.toList());
		}
	}

	static String cached(Context context, String key) {
		return context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString(key, "");
	}

	/** The keys of the "preferences" cache that the login's full refresh fills, each with a value of the stand-in. */
	static final String[][] CACHE = {
			{"clientConfig", "\"firstName\":\"Demo\""}, {"licenses", "LIC-100-0001"}, {"streams", "Cine Premium"},
			{"services", "Deportes 24"}, {"bouquets", "peliculas"}, {"recordingTasks", "4001"},
			{"categoryGroups", "Videoclub"}, {"catchupGroups", "Noticias Hoy"}, {"videos", "La Vecindad 1x02"},
			{"adverts", "Ask for the Premium package"}, {"featurePackages", "36000"}};

	static boolean cacheFilled(Context context) {
		return missing(context).isEmpty();
	}

	/** The keys of CACHE without their value of the stand-in. */
	static List<String> missing(Context context) {
		List<String> keys = new ArrayList<>();
		for (String[] entry : CACHE) {
			if (!cached(context, entry[0]).contains(entry[1])) {
				keys.add(entry[0] + "=" + cached(context, entry[0]));
			}
		}
		return keys;
	}

	/** Starts the app on a box and logs in; returns once the login's refresh has filled the cache. */
	MainActivity startLoggedInWithTheCacheFilled() throws Exception {
		host = new AppHost(AppHost.Device.STB);
		MainActivity activity = host.startLoggedIn();
		AppHost.waitUntil(() -> cacheFilled(activity), 30000);
		assertTrue("not cached: " + missing(activity), cacheFilled(activity));
		return activity;
	}

	/** The DataStore holds the client config and the lists of the stand-in's default data. */
	static void assertHoldsTheListsOfTheStandIn(DataStore ds) {
		assertEquals("Demo", ds.getClientConfig().subscriber.firstName);
		assertEquals(List.of("Canal Uno", "Deportes 24", "Noticias Hoy", "Cine Premium"), names(ds.streams, s -> s.name));
		assertEquals(List.of("Canal Uno", "Deportes 24"), names(ds.services, s -> s.serviceName));
		assertEquals(List.of("todos", "locales", "deportes", "peliculas"), names(ds.bouquets, b -> b.name));
		assertEquals(List.of("Películas", "Series", "Videoclub"), names(ds.categories, g -> g.name));
		assertEquals(List.of("Canal Uno", "Noticias Hoy"), names(ds.channelGroups, g -> g.name));
		assertEquals(List.of("Premium"), names(ds.adverts, a -> a.name));
		assertEquals(List.of(4001), ds.recordingTasks.stream().map(t -> t.recordingTaskId).collect(Collectors.toList()));
	}

	@Test
	public void loginRefreshesEveryListIntoTheStoreTheCacheAndTheNotifications() throws Exception {
		host = new AppHost(AppHost.Device.STB);
		listen(NotificationType.ClientConfigRefreshed, ds -> ds.clientConfig != null && "Demo".equals(ds.clientConfig.subscriber.firstName));
		listen(NotificationType.LicensesRefreshed, ds -> !ds.licenses.isEmpty());
		listen(NotificationType.StreamsRefreshed, ds -> ds.streams.size() == 4);
		listen(NotificationType.ServicesRefreshed, ds -> ds.services.size() == 2);
		listen(NotificationType.BouquetsRefreshed, ds -> ds.bouquets.size() == 4);
		listen(NotificationType.RecordingTasksRefreshed, ds -> !ds.recordingTasks.isEmpty());
		listen(NotificationType.CategoriesRefreshed, ds -> !ds.categories.isEmpty());
		listen(NotificationType.VodLibrariesRefreshed, ds -> ds.categories.stream().anyMatch(g -> g.id == 100));
		listen(NotificationType.CatchupsGroupsRefreshed, ds -> ds.channelGroups.size() == 2);
		listen(NotificationType.CatchupsRefreshed, ds -> ds.channelGroups.stream().anyMatch(g -> !g.catchups.isEmpty()));
		listen(NotificationType.VodContentRefreshed, ds -> ds.vods.size() == 5);
		listen(NotificationType.AdvertsRefreshed, ds -> !ds.adverts.isEmpty());
		listen(NotificationType.CatchupRecordingMinutesLimitRefreshed, ds -> ds.pendingCount == 600);
		listen(NotificationType.ProductsRefreshed, ds -> ds.streamGroups.size() == 2);
		Set<NotificationType> expected = EnumSet.of(NotificationType.ClientConfigRefreshed, NotificationType.LicensesRefreshed,
				NotificationType.StreamsRefreshed, NotificationType.ServicesRefreshed, NotificationType.BouquetsRefreshed,
				NotificationType.RecordingTasksRefreshed, NotificationType.CategoriesRefreshed, NotificationType.VodLibrariesRefreshed,
				NotificationType.CatchupsGroupsRefreshed, NotificationType.CatchupsRefreshed, NotificationType.VodContentRefreshed,
				NotificationType.AdvertsRefreshed, NotificationType.CatchupRecordingMinutesLimitRefreshed);

		MainActivity activity = host.startLoggedIn();
		AppHost.waitUntil(() -> refreshed.containsAll(expected) && cacheFilled(activity), 30000);

		DataStore ds = DataStore.getInstance();
		assertTrue("notified: " + refreshed, refreshed.containsAll(expected));
		assertHoldsTheListsOfTheStandIn(ds);
		assertEquals(600, ds.pendingCount);
		// the VOD content comes in pages until an empty page ends the update
		assertEquals(List.of("El Último Tren", "Río Abajo", "La Vecindad", "La Vecindad 1x01: El Nuevo", "La Vecindad 1x02: La Fiesta"),
				names(ds.vods, v -> v.name));
		assertEquals(2, Collections.frequency(host.server.calls(), "getVodContent"));
		assertEquals("La Vecindad", ds.getVod(600).name);
		for (String[] entry : CACHE) {
			assertTrue(entry[0] + ": " + cached(activity, entry[0]), cached(activity, entry[0]).contains(entry[1]));
		}

		// the operator's products, which a device without IPTV content asks for instead of the streams
		DataStore.refreshProducts(ds, activity);
		AppHost.waitUntil(() -> refreshed.contains(NotificationType.ProductsRefreshed) && cached(activity, "products").contains("Premium"), 20000);

		assertTrue(refreshed.contains(NotificationType.ProductsRefreshed));
		assertEquals(List.of("Basic TV", "Premium"), names(ds.streamGroups, g -> g.name));
		assertTrue(cached(activity, "products"), cached(activity, "products").contains("Basic TV"));
	}

	@Test
	public void operatorSettingsBringTheTvAppsAndSendTheTelemetryReportLeftByTheLastSession() throws Exception {
		host = new AppHost(AppHost.Device.STB, AppHost.dataWith("X_SHOW_APPS_ROW", "true", "X_TELEMETRY_RECORDS_ENABLED", "true"));

		// the last session was stopped while a TV app was open: its report is still in the cache
		MainActivity first = host.startLoggedIn();
		AppHost.waitUntil(() -> TelemetryReporter.started, 20000);
		assertTrue("the telemetry reporter is not started", TelemetryReporter.started);
		TelemetryReporter.getInstance().startServiceReport(1, "Radio Multicables");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(3, first.getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("lastTelemetryRecordsAction", 0));
		endProcess();

		// the next start logs in with the kept credentials, writes the report down and sends it
		listen(NotificationType.TvAppsRefreshed, ds -> !ds.tvApps.isEmpty());
		MainActivity activity = host.launch();
		AppHost.waitUntil(() -> TelemetryReporter.started && refreshed.contains(NotificationType.TvAppsRefreshed)
				&& cached(activity, "apps").contains("Radio Multicables"), 30000);
		assertTrue(refreshed.contains(NotificationType.TvAppsRefreshed));
		assertEquals(List.of("Radio Multicables"), names(DataStore.getInstance().tvApps, a -> a.name));
		assertTrue(cached(activity, "apps"), cached(activity, "apps").contains("Radio Multicables"));
		File records = activity.getDir("TelemetryRecords", Context.MODE_PRIVATE);
		assertTrue("no telemetry record was written", recordBytes(records) > 0);
		assertEquals(0, activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("lastTelemetryRecordsAction", -1));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		AppHost.waitUntil(() -> host.server.calls().contains("pushTelemetryRecords") && recordBytes(records) == 0, 20000);

		assertTrue(host.server.calls().contains("pushTelemetryRecords"));
		assertEquals("the sent records are kept", 0, recordBytes(records));
	}

	static long recordBytes(File dir) {
		long bytes = 0;
		File[] files = dir.listFiles();
		for (File file : files == null ? new File[0] : files) {
			bytes += file.length();
		}
		return bytes;
	}

	@Test
	public void recordingAnEpgEventOfACatchupChannelKeepsItOnTheServerAndCountsItsMinutes() throws Exception {
		host = new AppHost(AppHost.Device.STB);
		MainActivity activity = host.startLoggedIn();
		DataStore ds = DataStore.getInstance();
		// the EPG of Canal Uno (EPG stream 11, catch-up group 21) and its catch-up events
		AppHost.waitUntil(() -> ds.getChannelEvents(activity, 11) != null && ds.findChannelGroup(11) != null
				&& !ds.findChannelGroup(11).catchups.isEmpty() && ds.getChannelEvents(activity, 12) != null, 30000);
		long now = System.currentTimeMillis();
		EpgEvent3 event = null;
		for (EpgEvent3 e : new ArrayList<>(ds.getChannelEvents(activity, 11).events)) {
			if (e.end.getTime() < now - 3600000L && e.end.getTime() > now - 12 * 3600000L) {
				event = e;
			}
		}
		assertNotNull("no past programme on Canal Uno", event);
		CatchupEvent catchup = ds.findEpgEvent(event.catchupId);
		assertNotNull("the programme is no catch-up event", catchup);
		int minutesBefore = DataStore.getCatchupMinutesUsed();
		listen(NotificationType.RecordingTasksRefreshed, store -> store.findRecordingTaskByStream(catchup.programId) != null);

		assertTrue(ds.startRecordingTask(activity, event));
		int catchupId = event.catchupId;
		AppHost.waitUntil(() -> refreshed.contains(NotificationType.RecordingTasksRefreshed), 20000);

		assertTrue(host.server.recordingTasksOf(AppHost.USER).stream().anyMatch(t -> t.get("catchupId").getAsInt() == catchupId));
		assertTrue(refreshed.contains(NotificationType.RecordingTasksRefreshed));
		assertTrue(event.recorded);
		assertEquals(minutesBefore + catchup.recordDurationSeconds / 60, DataStore.getCatchupMinutesUsed());
		assertTrue(cached(activity, "recordingTasks"), cached(activity, "recordingTasks").contains("\"catchupId\":" + catchupId));

		assertTrue(ds.deleteRecordingTask(activity, event));
		AppHost.waitUntil(() -> ds.findRecordingTaskByStream(catchupId) == null, 20000);

		assertFalse(host.server.recordingTasksOf(AppHost.USER).stream().anyMatch(t -> t.get("catchupId").getAsInt() == catchupId));
		assertNull(ds.findRecordingTaskByStream(catchupId));
		assertFalse(event.recorded);
		assertEquals(minutesBefore, DataStore.getCatchupMinutesUsed());

		// a programme of a channel without catch-up can't be recorded: nothing is sent
		EpgEvent3 other = ds.getChannelEvents(activity, 12).events.get(0);
		int tasks = host.server.recordingTasksOf(AppHost.USER).size();
		assertFalse(ds.startRecordingTask(activity, other));
		assertEquals(tasks, host.server.recordingTasksOf(AppHost.USER).size());
	}

	@Test
	public void startWithoutServerRestoresTheCachedSession() throws Exception {
		MainActivity first = startLoggedInWithTheCacheFilled();
		// the EPG of a channel is saved on its own, after the lists (a busy machine saves it late)
		AppHost.waitUntil(() -> !cached(first, "epg_11").isEmpty(), 30000);

		// the app's process ends; at its next start the middleware can't be reached (the DRM library tries for 3 s)
		endProcess();
		host.server.stop();
		System.setProperty(ShadowSoldatecDrmImpl.TIMEOUT_PROPERTY, "3000");
		listen(NotificationType.ServicesRefreshed, ds -> ds.services.size() == 2 && ds.streams.size() == 4);
		listen(NotificationType.VodContentRefreshed, ds -> ds.vods.size() == 5);
		listen(NotificationType.BouquetsRefreshed, ds -> ds.bouquets.size() == 4);
		listen(NotificationType.RecordingTasksRefreshed, ds -> !ds.recordingTasks.isEmpty());
		MainActivity activity = host.launch();
		Set<NotificationType> expected = EnumSet.of(NotificationType.ServicesRefreshed, NotificationType.VodContentRefreshed,
				NotificationType.BouquetsRefreshed, NotificationType.RecordingTasksRefreshed);
		AppHost.waitUntil(() -> refreshed.containsAll(expected) && DataStore.getInstance().clientConfig != null
				&& ShadowAlertDialog.getLatestAlertDialog() != null, 30000);

		// the stored login can't be checked: the app offers to try again
		AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no retry is offered", retry);
		assertEquals("Login failed", shadowOf(retry).getTitle().toString());
		assertEquals("The server could not be reached", shadowOf(retry).getMessage().toString());

		assertTrue("notified: " + refreshed, refreshed.containsAll(expected));
		DataStore ds = DataStore.getInstance();
		assertEquals(List.of("LIC-100-0001", "LIC-100-0002"), names(ds.getLicenses(), l -> l.licenseKey));
		assertHoldsTheListsOfTheStandIn(ds);
		assertEquals(5, ds.vods.size());
		assertEquals("La Vecindad", ds.getVod(600).name);
		assertEquals(1, ds.featurePackages.size());
		assertTrue("the cached EPG is not read back", ds.getChannelEvents(activity, 11) != null
				|| AppHost.waitUntil(() -> ds.getChannelEvents(activity, 11) != null, 10000));
	}

	static Channel2 stream(DataStore ds, String name) {
		synchronized (ds) {
			return ds.streams.stream().filter(s -> s.name.equals(name)).findFirst().orElse(null);
		}
	}

	/** A refresh of the streams that were read already hands the new streams the user's settings (a favourite). */
	@Test
	public void refreshedStreamsKeepTheFavourite() throws Exception {
		MainActivity activity = startLoggedInWithTheCacheFilled();
		DataStore ds = DataStore.getInstance();
		Channel2 before = stream(ds, "Cine Premium");
		before.toggleLock(activity);
		assertTrue(before.isFavorite());
		assertTrue(ds.getAllStreams().contains(before));

		DataStore.refreshStreams(ds, activity);
		assertTrue("the streams are not refreshed", AppHost.waitUntil(() -> stream(ds, "Cine Premium") != before, 30000));
		assertTrue("the refreshed stream lost its favourite", stream(ds, "Cine Premium").isFavorite());
	}

	@Test
	public void logoutClearsTheSessionData() throws Exception {
		MainActivity activity = startLoggedInWithTheCacheFilled();
		listen(NotificationType.LicensesRefreshed, ds -> ds.getLicenses().isEmpty());

		// the logout of the menu asks first
		NotificationCenter.post(NotificationType.ShowLogout, this, null);
		AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertNotNull("the login dialog is not shown again", host.waitForFragment("login_dialog_new", 20000));
		AppHost.waitUntil(() -> refreshed.contains(NotificationType.LicensesRefreshed) && "".equals(cached(activity, "clientConfig")), 10000);
		assertTrue(refreshed.contains(NotificationType.LicensesRefreshed));
		for (String[] entry : CACHE) {
			if (!"licenses".equals(entry[0])) {
				assertEquals(entry[0], "", cached(activity, entry[0]));
			}
		}
		assertFalse(cached(activity, "licenses").contains("LIC-100-0001"));
		assertTrue(DataStore.getInstance().getLicenses().isEmpty());
		SharedPreferences global = PreferencesStore.getPreferences(activity);
		assertNull(global.getString("com.bromteck.multicables.android.streamingusername", null));
		assertNull(global.getString("com.bromteck.multicables.android.streamingpassword", null));
		assertFalse(SoldatecDrm.getInst().isLoginCredentialsSet());
	}
}
