package app.dispatch;

import android.app.AlertDialog;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;

/**
 * LicenseUsedOnOtherDevice: asks whether to exit, retry the licence or log in again (MainActivity.licenseDialogListener handles the choice).
 */
public final class LicenseUsedDialogRunnable implements Runnable {
    public final MainActivity activity;

    public LicenseUsedDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.WrapContentDialog)
                .setTitle(R.string.licenseUsedOnOtherDevice_title)
                .setMessage(R.string.licenseUsedOnOtherDevice_message)
                .setCancelable(false)
                .setNeutralButton(R.string.licenseUsedOnOtherDevice_exitButton, activity.licenseDialogListener)
                .setNegativeButton(R.string.licenseUsedOnOtherDevice_retryButton, activity.licenseDialogListener)
                .setPositiveButton(R.string.licenseUsedOnOtherDevice_loginButton, activity.licenseDialogListener)
                .create();
        try {
            dialog.show();
        } catch (IllegalStateException e) {
            Log.i("MainActivity", "licenseUsedOnOtherDevice exception: " + e);
        }
    }
}
