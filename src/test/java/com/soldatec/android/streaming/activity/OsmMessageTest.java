package com.soldatec.android.streaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldatec.android.streaming.AppHost;
import com.soldatec.android.streaming.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.middleware.MiddlewareServer;

/** An operator message (OSM), which the DRM polls 30 s after the login, shows its text on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OsmMessageTest extends AppTestBase {

	@Test
	public void operatorMessageShowsOnHomeScreen() throws Exception {
		JsonObject data = MiddlewareServer.loadDefaultData();
		data.getAsJsonArray("osms").add(JsonParser.parseString("{\"id\": 1, \"text\": \"Welcome to Multicables.\", \"type\": 0}"));
		host = new AppHost(AppHost.Device.STB, data);
		MainActivity activity = host.startLoggedIn();

		assertTrue(AppHost.waitUntil(() -> activity.mainFragment.overlayView.getVisibility() == View.VISIBLE, 90000));
		assertEquals("Welcome to Multicables.", activity.mainFragment.messageText.getText().toString());
	}
}
