package com.soldatec.android.streaming.tuner.obroro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;
import com.soldatec.android.streaming.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.DataStore;
import app.data.DvbChannel;
import stubs.dvb.DvbStandIn;
import stubs.middleware.MiddlewareServer;

/**
 * What the DVB tests do: start the app on a set-top box whose DVB stack (the stand-in tuner) is running, for a
 * cable operator whose middleware lists the services of the stand-in's network, and let the tuner work.
 */
public abstract class DvbSteps extends AppTestBase {

	protected MainActivity activity;

	@After
	public void switchOffTuner() {
		DvbStandIn.switchOff();
	}

	/**
	 * Starts the app on a set-top box with its DVB stack running (a box installed before: its programme list
	 * holds the network; else a new box) for the cable operator with these device parameters, and logs in.
	 */
	protected void startDvbBox(boolean installed, String... parameters) throws Exception {
		host = new AppHost(AppHost.Device.STB, cableOperatorData(parameters));
		DvbStandIn.switchOn();
		if (installed) {
			DvbStandIn.installed();
		}
		activity = host.startLoggedIn();
	}

	/**
	 * Starts an installed set-top box whose operator plays its channels with the box's own player (no
	 * ExoPlayer, which knows no dvb:// URL): the app, started once and logged in, starts again with those settings.
	 */
	protected void startInstalledBox() throws Exception {
		startDvbBox(true, "X_USE_EXO_PLAYER", "false");
		if (!AppHost.waitUntil(() -> !app.settings.ClientConfigSettings.getInstance().useExoPlayer, 20000)) {
			throw new AssertionError("the operator's settings do not come");
		}
		activity = host.relaunch(null);
		if (activity.videoFragment.player != null) {
			throw new AssertionError("the box's player is not used");
		}
	}

	/** The stand-in middleware's data of a cable operator: its services are those of the DVB network, no OTT streams. */
	public static JsonObject cableOperatorData(String... keyValues) throws Exception {
		JsonObject data = MiddlewareServer.loadDefaultData();
		JsonArray services = new JsonArray();
		for (JSONObject service : DvbStandIn.operatorServices()) {
			services.add(JsonParser.parseString(service.toString()));
		}
		data.add("services", services);
		data.add("streams", new JsonArray());
		for (int i = 0; i < keyValues.length; i += 2) {
			AppHost.deviceParameters(data).addProperty(keyValues[i], keyValues[i + 1]);
		}
		return data;
	}

	/** Lets the time pass (the tuner takes its time for each frequency) until the condition holds. */
	protected static boolean runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		return true;
	}

	/** The app's services whose URL is the DVB stack's ("dvb://progID"), by name. */
	protected static List<String> dvbServiceNames() {
		List<String> names = new ArrayList<>();
		for (DvbChannel service : DataStore.getInstance().getServicesCopy()) {
			if (service.sourceUrl != null && service.sourceUrl.startsWith("dvb://")) {
				names.add(service.serviceName);
			}
		}
		return names;
	}

	/** The app's service with that name. */
	protected static DvbChannel service(String name) {
		for (DvbChannel service : DataStore.getInstance().getServicesCopy()) {
			if (name.equals(service.serviceName)) {
				return service;
			}
		}
		throw new AssertionError("no service " + name + " in the app's list");
	}
}
