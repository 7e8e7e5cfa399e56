package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.data.ChannelEvents;
import app.data.DataStore;
import app.data.EpgEvent3;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.epg.EpgSteps;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.ViewCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.middleware.MiddlewareServer;

/**
 * The EPG download after the login: the programmes of every channel, from the middleware (getEpgStream) or, where
 * the client config names an EPG CDN, from its zip files, go into the EPG cache of the DataStore and its saved
 * copy, and each channel's EpgRefreshed tells the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgDownloadTest implements ListenerOwner {

	static final List<Integer> EPG_STREAMS = List.of(11, 12, 13, 14);

	final ViewCache listeners = new ViewCache(1);
	final Set<Integer> refreshed = ConcurrentHashMap.newKeySet();
	AppHost host;

	@Override
	public ViewCache getListeners() {
		return listeners;
	}

	@After
	public void stopHost() {
		host.stop();
	}

	/** Logs in and waits until every channel's programmes are in the cache and announced. */
	MainActivity loginAndWaitForTheEpg() throws Exception {
		NotificationCenter.addListener(NotificationType.EpgRefreshed, this,
				(type, sender, data) -> refreshed.add(((app.event.EpgRefreshedData) data).egpStreamId), false);
		MainActivity activity = host.startLoggedIn();
		assertTrue("the EPG of " + refreshed + " only", EpgSteps.runUntil(() -> refreshed.containsAll(EPG_STREAMS)
				&& EPG_STREAMS.stream().allMatch(id -> DataStore.getInstance().getStreamGroup(null, id) != null), 40000));
		return activity;
	}

	/** The cache holds the server's programme on now for each channel, and the saved copy holds it too. */
	static void assertCached(Context context) throws Exception {
		long now = System.currentTimeMillis();
		for (int epgStreamId : EPG_STREAMS) {
			ChannelEvents events = DataStore.getInstance().getStreamGroup(null, epgStreamId);
			EpgEvent3 onNow = null;
			synchronized (events.events) {
				for (EpgEvent3 event : events.events) {
					if (event.start.getTime() <= now && now < event.end.getTime()) {
						onNow = event;
					}
				}
			}
			assertEquals(programmeOnNow(epgStreamId), onNow == null ? null : onNow.getLanguage().title);
			// (the CDN's form of an event names its id event_id)
			String key = "epg_" + epgStreamId, id = "\"eventId\":" + onNow.eventId, cdnId = "\"event_id\":" + onNow.eventId;
			assertTrue("not saved: " + key, EpgSteps.runUntil(() -> context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString(key, "").contains(id)
					|| context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString(key, "").contains(cdnId), 5000));
		}
	}

	/** The title that the stand-in's schedule (its programmes repeated from the epoch) airs now. */
	static String programmeOnNow(int epgStreamId) throws Exception {
		JsonArray programmes = MiddlewareServer.loadDefaultData().getAsJsonObject("epg").getAsJsonArray(String.valueOf(epgStreamId));
		long cycle = 0;
		for (int i = 0; i < programmes.size(); i++) {
			cycle += programmes.get(i).getAsJsonObject().get("durationMin").getAsLong() * 60000L;
		}
		long at = Math.floorMod(System.currentTimeMillis(), cycle);
		for (int i = 0; i < programmes.size(); i++) {
			at -= programmes.get(i).getAsJsonObject().get("durationMin").getAsLong() * 60000L;
			if (at < 0) {
				return programmes.get(i).getAsJsonObject().get("title").getAsString();
			}
		}
		return null;
	}

	@Test
	public void loginDownloadsTheEpgOfEveryChannelFromTheMiddleware() throws Exception {
		host = new AppHost(AppHost.Device.STB);
		MainActivity activity = loginAndWaitForTheEpg();
		assertCached(activity);
		assertTrue(host.server.calls().contains("getEpgStream"));
	}

	@Test
	public void anEpgCdnInTheClientConfigServesTheEpgAsZipFiles() throws Exception {
		JsonObject data = MiddlewareServer.loadDefaultData();
		JsonObject config = data.getAsJsonObject("clientConfig");
		config.add("cdnServers", JsonParser.parseString("[{\"id\": 7, \"urls\": [\"{server}epgcdn\"]}]"));
		config.addProperty("epgCdnGroupId", 7);
		host = new AppHost(AppHost.Device.STB, data);
		MainActivity activity = loginAndWaitForTheEpg();
		assertCached(activity);
		assertFalse("the EPG was asked from the middleware", host.server.calls().contains("getEpgStream"));
	}
}
