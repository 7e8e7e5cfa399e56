package com.soldatec.android.drm;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.middleware.MiddlewareServer;

/**
 * Host for the DRM tests: the middleware stand-in on a free localhost port, named to the libpandrm
 * stand-in through pandrm.servers, and the Robolectric device given the properties of a real phone.
 */
public abstract class DrmHostTestBase
{
	static final String VENDOR = "bromteck";
	static final String BRANDING = "multicables";

	MiddlewareServer server;
	Context context;

	@Before
	public void startHost() throws Exception
	{
		server = new MiddlewareServer(MiddlewareServer.loadDefaultData()).start(0);
		System.setProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY, server.url());
		context = RuntimeEnvironment.getApplication();

		// a Pixel 6 on Android 15 (the test's own choice of device)
		ShadowBuild.setFingerprint("google/oriole/oriole:15/AP3A.241005.015/12366759:user/release-keys");
		ShadowBuild.setModel("Pixel 6");
		ShadowBuild.setManufacturer("Google");
		ShadowBuild.setBrand("google");
		ShadowBuild.setDevice("oriole");
		ShadowBuild.setProduct("oriole");
		ShadowBuild.setTags("release-keys");
	}

	@After
	public void stopHost()
	{
		try
		{
			if (SoldatecDrm.getInst().isInitialized())
				SoldatecDrm.getInst().deinit();
		}
		catch (DrmException ignored) {}
		System.clearProperty(ShadowSoldatecDrmImpl.SERVERS_PROPERTY);
		System.clearProperty(ShadowSoldatecDrmImpl.TIMEOUT_PROPERTY);
		server.stop();
	}

	/** DRM init as the app does it: vendor, branding, the app's version name, the OS release; flags 0. */
	void initDrm() throws Exception
	{
		String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		SoldatecDrm.getInst().init(context, VENDOR, BRANDING, version, Build.VERSION.RELEASE);
	}

	void login(String user, String password) throws Exception
	{
		SoldatecDrm.getInst().setLoginCredentials(user, password, null, null);
		Result r = new Result();
		SoldatecDrm.getInst().verifyLoginCredentials(r, null, 0, 30000);
		r.await();
		assertTrue("login failed: " + r.error, r.answer != null);
	}

	/** Records the one result of a CAS function call. */
	static final class Result implements ICasFunctionCaller
	{
		final CountDownLatch done = new CountDownLatch(1);
		volatile JSONObject answer;
		volatile CasError error;
		volatile boolean timedOut;

		@Override
		public void onSuccess(JSONObject answer)
		{
			this.answer = answer;
			done.countDown();
		}

		@Override
		public void onFailure(CasError error)
		{
			this.error = error;
			done.countDown();
		}

		@Override
		public void onTimeout()
		{
			this.timedOut = true;
			done.countDown();
		}

		Result await() throws InterruptedException
		{
			assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}
}
