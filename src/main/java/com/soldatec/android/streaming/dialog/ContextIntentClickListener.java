/*
 * Click handler that starts the activity described by its intent, using its context. Both are
 * fixed when the listener is built and are reused on each click.
 */
package com.soldatec.android.streaming.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class ContextIntentClickListener implements View.OnClickListener {
	public final Context context;
	public final Intent intent;

	public ContextIntentClickListener(Context ctx, Intent intent) {
		this.context = ctx;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(this.intent);
	}
}
