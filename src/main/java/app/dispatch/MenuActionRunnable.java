/*
 * Shows one of two dialogs from MainActivity, chosen by the kind given at construction. Kind 0
 * builds a logout confirmation whose positive button runs LogoutClickListener. Any other kind
 * shows the about dialog through the support fragment manager. In both cases an
 * IllegalStateException from showing is caught and only logged.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.AboutMobileDialog;

public final class MenuActionRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MenuActionRunnable(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                Handler handler = MainActivity.mainHandler;
                // A null listener on the negative button makes it only dismiss the dialog.
                AlertDialog.Builder positiveButton = new AlertDialog.Builder(mainActivity, R.style.WrapContentDialog).setTitle(R.string.logoutConfirmation_title).setNegativeButton(R.string.logoutConfirmation_negativeButton, null).setPositiveButton(R.string.logoutConfirmation_positiveButton, new LogoutClickListener(mainActivity));
                positiveButton.setMessage(R.string.logoutConfirmation_message);
                Dialog create = positiveButton.create();
                // If show throws IllegalStateException, the exception is logged and no
                // confirmation appears, so the logout does not happen.
                try {
                    create.show();
                    return;
                } catch (IllegalStateException e) {
                    Log.i("MainActivity", "logout exception: " + e);
                    return;
                }
            }
            default: {
                MainActivity mainActivity2 = this.activity;
                Handler handler2 = MainActivity.mainHandler;
                AboutMobileDialog aboutMobileDialog = new AboutMobileDialog();
                try {
                    // The about dialog is added to the support fragment manager under the tag
                    // about_mobile_dialog.
                    aboutMobileDialog.show(mainActivity2.getSupportFragmentManager(), "about_mobile_dialog");
                    return;
                } catch (IllegalStateException e2) {
                    Log.i("MainActivity", "showAboutMobile exception: " + e2);
                    return;
                }
            }
        }
    }
}
