package com.soldatec.android.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoldatecDrmImpl.class)
public class CasFunctionCallTest extends DrmHostTestBase
{
	@Test
	public void callAnswers() throws Exception
	{
		initDrm();
		login("demo", "demo1234");

		Result r = new Result();
		SoldatecDrm.getInst().callCasFunction(r, "getBouquets", new HashMap<String, String>());
		r.await();

		JSONArray bouquets = r.answer.getJSONArray("answer");
		assertEquals(4, bouquets.length());
		assertEquals("todos", bouquets.getJSONObject(0).getString("name"));
	}

	@Test
	public void callWithoutSessionFails() throws Exception
	{
		initDrm();

		Result r = new Result();
		SoldatecDrm.getInst().callCasFunction(r, "getAvailableStreams", null, "Loading channels", -1, 30000);
		r.await();

		assertNull(r.answer);
		assertEquals(401, r.error.code);
		assertEquals("Not logged in", r.error.message);
		assertEquals("Loading channels", r.error.tag);
		assertFalse(r.error.localError);
	}

	@Test
	public void callTimesOutWhenTheServerDoesNotAnswer() throws Exception
	{
		initDrm();
		login("demo", "demo1234");
		System.setProperty(ShadowSoldatecDrmImpl.TIMEOUT_PROPERTY, "1000");
		server.setAnswerDelay(4000);

		Result r = new Result();
		SoldatecDrm.getInst().callCasFunction(r, "getBouquets", null, null, -1, 30000);
		r.await();

		assertTrue(r.timedOut);
		assertNull(r.answer);
	}
}
