/*
 * Turns the keyboard's Send, Next and Go editor actions into a click on the fragment's submit
 * button, so they behave like tapping it.
 */
package com.soldatec.android.streaming.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	public final DialogHelpers fragment;

	public SearchEditorActionListener(DialogHelpers fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
		
		// keyCode receives the editor action ID. Returning true consumes the three handled
		// actions; false leaves every other action to default handling.
		switch (keyCode) {
		case EditorInfo.IME_ACTION_SEND:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_GO: {
			this.fragment.submitButton.performClick();
			return true;
		}
		
		default: {
			return false;
		}
		}
	}
}
