/*
 * Logs the DVB stack's died and launched callbacks under the TunerUM tag and does nothing else.
 */
package com.soldatec.android.streaming.tuner.obroro;

import android.util.Log;

import com.obroro.dvbstack.DVB;

public final class DvbDeathListener implements DVB.DvbDiedListener {

	@Override
	public void onDvbDied() {
		Log.d("TunerUM", "onDvbDied");
	}

	@Override
	public void onDvbLaunched() {
		Log.d("TunerUM", "onDvbLaunched");
	}

}
