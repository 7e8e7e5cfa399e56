package com.soldatec.android.streaming.dialog;

import android.content.DialogInterface;

/**
 * Receives the item picked in a ListDialog: onClick(dialog, position).
 */
public interface DialogItemClickListener extends DialogInterface.OnClickListener {
}
