package com.soldatec.android.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** setStreamingLicense with the params LicenseHelper sends: the licence server refuses it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoldatecDrmImpl.class)
public class StreamingLicenseActivationTest extends DrmHostTestBase
{
	@Test
	public void activationIsRefused() throws Exception
	{
		CasError error = activate("LIC-100-0001", "4711");

		assertEquals("The license server refused to activate the license", error.message);
		assertFalse(error.localError);
	}

	@Test
	public void licenceInUseElsewhereIsRefusedAsInUse() throws Exception
	{
		CasError error = activate("LIC-100-0002", "0815");

		// the text StreamingLicenseCallback looks for to report LicenseUsedOnOtherDevice
		assertEquals("This license is already in use", error.message);
	}

	private CasError activate(String licenseKey, String pin) throws Exception
	{
		initDrm();
		login("demo", "demo1234");
		HashMap<String, String> params = new HashMap<>();
		params.put("licenseKey", licenseKey);
		params.put("pin", pin);
		params.put("failIfInUse", "true");

		Result r = new Result();
		SoldatecDrm.getInst().callCasFunction(r, "setStreamingLicense", params);
		r.await();
		assertNull(r.answer);
		return r.error;
	}
}
