/*
 * Click handler that, if the dialog's InitManager is set, marks it busy and moves it to init state
 * 5. Without a manager the click does nothing.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

import app.dispatch.InitManager;

public final class CancelTestClickListener implements View.OnClickListener {
	public final InitializingDialog dialog;

	public CancelTestClickListener(InitializingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		InitManager listener = dialog.listener;
		if (listener != null) {
			listener.busy = true;
			listener.setInitState(5);
		}
	}
}
