/*
 * Runnable that shows or hides the InitializingDialog's progress bar. GONE rather than INVISIBLE
 * frees the bar's layout space, and because it touches a view it must run on the UI thread.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

import app.config.BuildInfo;

public final class SetProgressVisibleRunnable implements Runnable {
	public final InitializingDialog dialog;
	public final boolean visible;

	public SetProgressVisibleRunnable(InitializingDialog initializingDialog, boolean visible) {
		this.dialog = initializingDialog;
		this.visible = visible;
	}

	@Override
	public void run() {
		InitializingDialog dialog = this.dialog;
		int debug = BuildInfo.DEBUG;
		dialog.progressBar.setVisibility(this.visible ? View.VISIBLE : View.GONE);
	}
}
