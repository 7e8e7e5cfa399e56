/*
 * Consumes back key presses, both down and up events, so the dialog ignores back; other keys pass
 * through.
 */
package com.soldatec.android.streaming.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK; // Consume back key
	}
}
