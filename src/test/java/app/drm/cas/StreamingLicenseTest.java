package app.drm.cas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.ShadowSoldatecDrmImpl;
import com.soldatec.android.drm.SoldatecDrm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.data.DataStore;
import stubs.middleware.MiddlewareServer;

/** Streaming licence activation: the licence server stand-in refuses it, and the app reports why. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoldatecDrmImpl.class)
public class StreamingLicenseTest {

	private MiddlewareServer server;

	@Before
	public void setUp() throws Exception {
		server = new MiddlewareServer(MiddlewareServer.loadDefaultData()).start(0);
		System.setProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY, server.url());
		ShadowBuild.setFingerprint("google/oriole/oriole:15/AP3A.241005.015/12366759:user/release-keys");
		ShadowBuild.setModel("Pixel 6");
		ShadowBuild.setManufacturer("Google");
		ShadowBuild.setTags("release-keys");
		Context context = RuntimeEnvironment.getApplication();
		SoldatecDrm.getInst().init(context, "bromteck", "multicables", "4.3.9", Build.VERSION.RELEASE);
		SoldatecDrm.getInst().setLoginCredentials("demo", "demo1234", null, null);
		Answer login = new Answer();
		SoldatecDrm.getInst().verifyLoginCredentials(login, null, 0, 30000);
		login.await();

		// the subscriber's licences, as LicensesCallback loads them
		Answer licenses = new Answer();
		SoldatecDrm.getInst().callCasFunction(licenses, "getStreamingLicenses", new HashMap<String, String>());
		DataStore.getInstance().loadLicenses(licenses.await().answer.getJSONArray("answer"));
	}

	@After
	public void tearDown() throws DrmException {
		if (SoldatecDrm.getInst().isInitialized()) {
			SoldatecDrm.getInst().deinit();
		}
		System.clearProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY);
		server.stop();
	}

	@Test
	public void activationIsRefusedAndReported() throws Exception {
		final List<String> outcomes = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch done = new CountDownLatch(2);
		LicenseHelper.setStreamingLicenses(new LicenseHelper.LicenseListener() {
			@Override
			public void onLicenseSet() {
				outcomes.add("set");
				done.countDown();
			}

			@Override
			public void onLicenseError() {
				outcomes.add("error");
				done.countDown();
			}

			@Override
			public void onLicenseInUse() {
				outcomes.add("inUse");
				done.countDown();
			}
		}, true);

		assertTrue(done.await(20, TimeUnit.SECONDS));
		Collections.sort(outcomes);
		// LIC-100-0001 is refused by the licence server, LIC-100-0002 is in use on another device
		assertEquals(java.util.Arrays.asList("error", "inUse"), outcomes);
	}

	static final class Answer implements ICasFunctionCaller {
		final CountDownLatch done = new CountDownLatch(1);
		volatile JSONObject answer;

		@Override
		public void onSuccess(JSONObject answer) {
			this.answer = answer;
			done.countDown();
		}

		@Override
		public void onFailure(CasError error) {
			done.countDown();
		}

		@Override
		public void onTimeout() {
			done.countDown();
		}

		Answer await() throws InterruptedException {
			assertTrue(done.await(20, TimeUnit.SECONDS));
			assertTrue("no answer", answer != null);
			return this;
		}
	}
}
