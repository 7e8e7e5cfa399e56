package com.soldatec.android.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoldatecDrmImpl.class)
public class DrmLoginTest extends DrmHostTestBase
{
	@Test
	public void rightPasswordLogsIn() throws Exception
	{
		initDrm();
		SoldatecDrm.getInst().setLoginCredentials("demo", "demo1234", null, null);
		assertTrue(SoldatecDrm.getInst().isLoginCredentialsSet());

		Result r = new Result();
		SoldatecDrm.getInst().verifyLoginCredentials(r, null, 0, 30000);
		r.await();

		assertNull(r.error);
		assertTrue(r.answer.getBoolean("success"));
		assertTrue(SoldatecDrm.getInst().isPersonalized());

		Result loggedIn = new Result();
		SoldatecDrm.getInst().callCasFunction(loggedIn, "loggedIn", null, null, 0, 20000);
		assertTrue(loggedIn.await().answer.getBoolean("answer"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception
	{
		initDrm();
		SoldatecDrm.getInst().setLoginCredentials("demo", "wrong", null, null);

		Result r = new Result();
		SoldatecDrm.getInst().verifyLoginCredentials(r, null, 0, 30000);
		r.await();

		assertNull(r.answer);
		assertEquals("Wrong login or password", r.error.message);
		assertFalse(r.error.localError);
		assertFalse(SoldatecDrm.getInst().isPersonalized());
	}
}
