/*
 * Runnable that, when run, clears both PIN text fields of its InputPinDialog and shows a short
 * toast that the PIN format is wrong.
 */
package com.soldatec.android.streaming.dialog;

import android.widget.Toast;

import com.bromteck.multicables.android.streaming.R;

public final class WrongFormatPinRunnable implements Runnable {
   public final InputPinDialog fragment;

   public WrongFormatPinRunnable(InputPinDialog dialog) {
      this.fragment = dialog;
   }

   @Override
   public final void run() {
      InputPinDialog dialog = this.fragment;
      dialog.pinEditText.setText("");
      dialog.pinTextView.setText("");
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(dialog.getContext(), R.string.player_VideoFragment_wrongFormatPin, 0).show();
   }
}
