/*
 * Runnable that marks a passed connection-test step. It hides the step's spinner, shows the result
 * text in the step's result view and sets the success background.
 * TestConnectionDialog.onTestingResult builds it and posts it with runOnUiThread, because views
 * may be changed only on the UI thread.
 */
package com.soldatec.android.streaming.dialog;

import android.content.res.Resources;
import android.view.View;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.dialog.TestConnectionDialog.TestConnectionListener;

import util.CompareUtils;

public final class ShowSuccessResultRunnable implements Runnable {
	public final TestConnectionListener resultHolder;
	public final int state;
	public final String text;

	/**
	 * The step and text are only stored; the view lookup happens in run.
	 */
	public ShowSuccessResultRunnable(TestConnectionListener resultHolder, int testStep, String testResult) {
		this.resultHolder = resultHolder;
		this.state = testStep;
		this.text = testResult;
	}

	@Override
	public void run() {
		// The value CompareUtils.ordinal returns for the stored step selects cases 0 to 5,
		// matching the error runnable's order: network, system time, cableview connection,
		// cableview ping, tms connection, tms ping. Values outside that range change nothing.
		switch (CompareUtils.ordinal(this.state)) {
		case 0: {
			resultHolder.dialog.networkProgress.setVisibility(View.GONE);
			resultHolder.dialog.networkResult.setText(this.text);
			View view = resultHolder.dialog.networkResult;
			// Resources come from the dialog fragment at run time, so the fragment must still be
			// attached when the posted runnable executes.
			Resources resources = resultHolder.dialog.getResources();
			// Same steps as the error case; only this drawable differs, and passing a null theme
			// loads it without theme attributes.
			view.setBackground(resources.getDrawable(R.drawable.test_connection_success_background, null));
			break;
		}
		case 1: {
			resultHolder.dialog.systemTimeProgress.setVisibility(View.GONE);
			resultHolder.dialog.systemTimeResult.setText(this.text);
			View view = resultHolder.dialog.systemTimeResult;
			Resources resources = resultHolder.dialog.getResources();
			view.setBackground(resources.getDrawable(R.drawable.test_connection_success_background, null));
			break;
		}
		case 2: {
			resultHolder.dialog.cableviewConnectionProgress.setVisibility(View.GONE);
			resultHolder.dialog.cableviewConnectionResult.setText(this.text);
			View view = resultHolder.dialog.cableviewConnectionResult;
			Resources resources = resultHolder.dialog.getResources();
			view.setBackground(resources.getDrawable(R.drawable.test_connection_success_background, null));
			break;
		}
		case 3: {
			resultHolder.dialog.cableviewPingProgress.setVisibility(View.GONE);
			resultHolder.dialog.cableviewPingResult.setText(this.text);
			View view = resultHolder.dialog.cableviewPingResult;
			Resources resources = resultHolder.dialog.getResources();
			view.setBackground(resources.getDrawable(R.drawable.test_connection_success_background, null));
			break;
		}
		case 4: {
			resultHolder.dialog.tmsConnectionProgress.setVisibility(View.GONE);
			resultHolder.dialog.tmsConnectionResult.setText(this.text);
			View view = resultHolder.dialog.tmsConnectionResult;
			Resources resources = resultHolder.dialog.getResources();
			view.setBackground(resources.getDrawable(R.drawable.test_connection_success_background, null));
			break;
		}
		case 5: {
			resultHolder.dialog.tmsPingProgress.setVisibility(View.GONE);
			resultHolder.dialog.tmsPingResult.setText(this.text);
			View view = resultHolder.dialog.tmsPingResult;
			Resources resources = resultHolder.dialog.getResources();
			view.setBackground(resources.getDrawable(R.drawable.test_connection_success_background, null));
			break;
		}
		}
	}
}
