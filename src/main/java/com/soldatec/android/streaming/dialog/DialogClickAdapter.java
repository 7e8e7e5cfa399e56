/*
 * Forwards a click on a list dialog item to an optional DialogInterface click listener, passing
 * the list dialog's underlying Dialog and the clicked position, then dismisses the list dialog
 * even when no listener was given.
 */
package com.soldatec.android.streaming.dialog;

import android.content.DialogInterface;

public final class DialogClickAdapter implements ListDialog.ItemAdapter.OnItemClickListener {
	public final ListDialog dialog;
	public final DialogInterface.OnClickListener listener;

	public DialogClickAdapter(final ListDialog dialog, final DialogItemClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onItemClick(int position) {
		if (this.listener != null) {
			this.listener.onClick(this.dialog.getDialog(), position);
		}
		this.dialog.dismiss();
	}
}
