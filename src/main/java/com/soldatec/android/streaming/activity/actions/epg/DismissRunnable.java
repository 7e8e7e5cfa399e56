/*
 * Runnable that, when run, calls updateFocus(false) on the ServiceRowViewHolder it was constructed
 * with.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import welvidor.ServiceRowViewHolder;

public final class DismissRunnable implements Runnable {
	public final ServiceRowViewHolder holder;
	
	public DismissRunnable(final ServiceRowViewHolder holder) {
		super();
		this.holder=holder;
	}

	@Override
	public final void run() {
		holder.updateFocus(false);
	}
}
