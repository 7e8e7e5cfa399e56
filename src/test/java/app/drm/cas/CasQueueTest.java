package app.drm.cas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.ShadowSoldatecDrmImpl;
import com.soldatec.android.drm.SoldatecDrm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.data.ApiMethod;
import stubs.middleware.MiddlewareServer;

/** CAS calls as the app makes them: PriorityCasQueue, the DRM library stand-in and the middleware stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoldatecDrmImpl.class)
public class CasQueueTest {

	private MiddlewareServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new MiddlewareServer(MiddlewareServer.loadDefaultData()).start(0);
		System.setProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY, server.url());
		ShadowBuild.setFingerprint("google/oriole/oriole:15/AP3A.241005.015/12366759:user/release-keys");
		ShadowBuild.setModel("Pixel 6");
		ShadowBuild.setManufacturer("Google");
		ShadowBuild.setTags("release-keys");
		activity = Robolectric.buildActivity(Activity.class).setup().get();

		SoldatecDrm.getInst().init(activity.getApplicationContext(), "bromteck", "multicables", "4.3.9", Build.VERSION.RELEASE);
		SoldatecDrm.getInst().setLoginCredentials("demo", "demo1234", null, null);
		Outcome login = new Outcome(activity);
		SoldatecDrm.getInst().verifyLoginCredentials(login, null, 0, 30000);
		login.await();
		assertNull(login.error);
	}

	@After
	public void tearDown() throws DrmException {
		if (SoldatecDrm.getInst().isInitialized()) {
			SoldatecDrm.getInst().deinit();
		}
		System.clearProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY);
		System.clearProperty(ShadowSoldatecDrmImpl.TIMEOUT_PROPERTY);
		server.stop();
	}

	@Test
	public void queuedCallAnswersOnTheMainThread() throws Exception {
		Outcome outcome = new Outcome(activity);
		PriorityCasQueue.enqueue(outcome, activity, ApiMethod.getAvailableStreams, new HashMap<String, String>(), null, -1, 30000);
		outcome.await();

		assertEquals(4, outcome.answer.getJSONArray("answer").length());
		assertSame(Looper.getMainLooper().getThread(), outcome.thread);
	}

	@Test
	public void failedCallIsCheckedAgainstTheSessionAndReturnsItsError() throws Exception {
		HashMap<String, String> params = new HashMap<>();
		params.put("seriesId", "999");
		Outcome outcome = new Outcome(activity);
		PriorityCasQueue.enqueue(outcome, activity, ApiMethod.getVodSeriesInfo, params, "Loading series", -1, 30000);
		outcome.await();

		assertEquals("Unknown series", outcome.error.message);
		assertEquals("Loading series", outcome.error.tag);
		// the failure made the app check the session (loggedIn) and reload the client config before giving up
		assertTrue(server.calls().containsAll(java.util.Arrays.asList("getVodSeriesInfo", "loggedIn", "getClientConfig")));
	}

	@Test
	public void callWithoutAnswerTimesOut() throws Exception {
		System.setProperty(ShadowSoldatecDrmImpl.TIMEOUT_PROPERTY, "1000");
		server.setAnswerDelay(4000);
		Outcome outcome = new Outcome(activity);
		PriorityCasQueue.enqueue(outcome, activity, ApiMethod.getBouquets, new HashMap<String, String>(), null, -1, 30000);
		outcome.await();

		assertTrue(outcome.timedOut);
		assertNull(outcome.answer);
	}

	static final class Outcome extends CasCallback {
		final CountDownLatch done = new CountDownLatch(1);
		volatile JSONObject answer;
		volatile CasError error;
		volatile boolean timedOut;
		volatile Thread thread;

		Outcome(Activity activity) {
			super(activity, false);
		}

		@Override
		public void onSuccess(Activity activity, JSONObject response) {
			answer = response;
			thread = Thread.currentThread();
			done.countDown();
		}

		@Override
		public void onError(Activity activity, CasError casError) {
			error = casError;
			done.countDown();
		}

		@Override
		public void onTimeout(Activity activity) {
			timedOut = true;
			done.countDown();
		}

		void await() throws InterruptedException {
			long end = System.currentTimeMillis() + 20000;
			while (!done.await(20, TimeUnit.MILLISECONDS)) {
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue("no answer", System.currentTimeMillis() < end);
			}
		}
	}
}
