/*
 * Consumes every key event on the view it is attached to, so none propagate further.
 */
package com.soldatec.android.streaming.dialog;

import android.view.KeyEvent;
import android.view.View;

public final class ConsumeKeyListener implements View.OnKeyListener {
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return true; // consume any key
	}
}
