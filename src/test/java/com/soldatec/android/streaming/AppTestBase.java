package com.soldatec.android.streaming;

import org.junit.After;

/** A test of the app from its start: the host that the test starts is stopped after it, with no state left behind. */
public abstract class AppTestBase {

	/** The host of the app that the test started (null until it starts one). */
	protected AppHost host;

	@After
	public void stopHost() {
		if (host != null) {
			host.stop();
		}
	}
}
