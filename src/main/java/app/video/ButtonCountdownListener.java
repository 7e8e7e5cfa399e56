/*
 * Shows a confirmation dialog with a ten-second countdown on its positive button, then clicks that
 * button by itself if the user has not closed the dialog. When the dialog appears, the listener
 * looks up the positive button, gives it focus and starts the nested timer. The timer keeps the
 * button, the button's original label and the dialog. On each tick it rewrites the label with the
 * seconds left, and when time runs out it clicks the button.
 */
package app.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ButtonCountdownListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public ButtonCountdownListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is the value of DialogInterface.BUTTON_POSITIVE, so this is the positive button.
        Button button = this.dialog.getButton(-1);
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.requestFocus();
        // The label is read before the first tick changes it, so each tick builds from the
        // original text and counts do not stack up as "(9) (8)".
        new ButtonCountdownTimer(button, button.getText(), dialogInterface).start();
    }

    public static final class ButtonCountdownTimer extends CountDownTimer {
        public final Button button;
        public final CharSequence text;
        public final DialogInterface dialogInterface;

        public ButtonCountdownTimer(Button button, CharSequence text, DialogInterface dialogInterface) {
            // Counts down 10000 ms in total and ticks every 100 ms, so the label updates about ten
            // times per second.
            super(10000, 100);
            this.button = button;
            this.text = text;
            this.dialogInterface = dialogInterface;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // toSeconds rounds down, so adding 1 shows the seconds rounded up. With 9950 ms left
            // it shows "(10)", and with 50 ms left it shows "(1)".
            this.button.setText(String.format(Locale.getDefault(), "%s (%d)", this.text, Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1)));
        }

        @Override
        public final void onFinish() {
            // Clicks only when the dialog is still on screen, so a dialog the user already closed
            // is not acted on again. The cast assumes the interface is an AlertDialog.
            if (((AlertDialog) this.dialogInterface).isShowing()) {
                this.button.performClick();
            }
        }
    }
}
