/*
 * Launches a fixed intent from a fixed context on every click of the view it is attached to. Both
 * are supplied at construction and never change.
 */
package com.soldatec.android.streaming.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class StartActivityClickListener implements View.OnClickListener {
	public final Context context;
	public final Intent intent;

	public StartActivityClickListener(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void onClick(View view) {
		this.context.startActivity(this.intent);
	}
}
