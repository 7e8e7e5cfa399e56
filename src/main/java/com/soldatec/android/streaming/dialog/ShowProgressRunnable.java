/*
 * Runnable that makes one connection-test step's progress bar visible. onTestingStarted posts it
 * to the UI thread when a step begins.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

import com.soldatec.android.streaming.dialog.TestConnectionDialog.TestConnectionListener;

import util.CompareUtils;

public final class ShowProgressRunnable implements Runnable {
	public final TestConnectionListener resultHolder;
	public final int state;

	public ShowProgressRunnable(TestConnectionListener resultHolder, int testStep) {
		this.resultHolder = resultHolder;
		this.state = testStep;
	}

	@Override
	public void run() {
		// The value CompareUtils.ordinal returns selects cases 0 to 5, in the same step order as
		// the result runnables. Other values show nothing.
		switch (CompareUtils.ordinal(this.state)) {
		case 0:
			resultHolder.dialog.networkProgress.setVisibility(View.VISIBLE);
			break;
		case 1:
			resultHolder.dialog.systemTimeProgress.setVisibility(View.VISIBLE);
			break;
		case 2:
			resultHolder.dialog.cableviewConnectionProgress.setVisibility(View.VISIBLE);
			break;
		case 3:
			resultHolder.dialog.cableviewPingProgress.setVisibility(View.VISIBLE);
			break;
		case 4:
			resultHolder.dialog.tmsConnectionProgress.setVisibility(View.VISIBLE);
			break;
		case 5:
			resultHolder.dialog.tmsPingProgress.setVisibility(View.VISIBLE);
			break;
		}
	}
}
