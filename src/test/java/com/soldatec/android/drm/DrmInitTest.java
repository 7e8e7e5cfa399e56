package com.soldatec.android.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoldatecDrmImpl.class)
public class DrmInitTest extends DrmHostTestBase
{
	@Test
	public void initOnARealDeviceFindsTheServer() throws Exception
	{
		initDrm();

		assertTrue(SoldatecDrm.getInst().isInitialized());
		assertFalse(SoldatecDrm.getInst().isPersonalized());
		assertEquals(server.url(), SoldatecDrm.getInst().getResponsibleServer());
		assertEquals(Collections.singletonList(server.url()), SoldatecDrm.getInst().getServerUrls());
	}

	@Test
	public void initIsRefusedOnAnEmulator() throws Exception
	{
		ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:15/AE3A.240806.005/12228598:user/release-keys");
		assertInitRefused("1");
	}

	@Test
	public void initIsRefusedForADebuggableApp() throws Exception
	{
		context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		try
		{
			assertInitRefused("2");
		}
		finally
		{
			context.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		}
	}

	@Test
	public void initIsRefusedOnARootedDevice() throws Exception
	{
		ShadowBuild.setTags("test-keys");
		assertInitRefused("3");
	}

	private void assertInitRefused(String reason) throws Exception
	{
		try
		{
			initDrm();
			fail("init passed");
		}
		catch (DrmException e)
		{
			assertEquals(reason, e.getMessage());
		}
		assertFalse(SoldatecDrm.getInst().isInitialized());
	}
}
