package com.soldatec.android.streaming.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.dialog.DialogHelpers;

import org.json.JSONObject;

import app.dispatch.DialogActionListener;
import app.drm.cas.CasCallback;
import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Answer of verifyLoginCredentials: valid credentials post LoggedIn; wrong ones go back to the login
 * dialog with the server's message; a network failure or a timeout offers to retry.
 */
public final class CasLoginCallback extends CasCallback {
    public final MainActivity activity;

    public CasLoginCallback(MainActivity activity, Activity mainView) {
        super(mainView, false);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Activity mainView, JSONObject response) {
        if (response.optBoolean("answer", false)) {
            Log.i("MainActivity", "login credentials verified");
            NotificationCenter.post(NotificationType.LoggedIn, activity, null);
        } else {
            loginRejected(activity.getString(R.string.login_error_wrong_credentials));
        }
    }

    @Override
    public final void onError(Activity mainView, CasError error) {
        Log.e("MainActivity", "Error on verifyLoginCredentials: " + error.code + " " + error.message);
        if (!error.localError) {
            String message = error.message == null || error.message.isEmpty()
                    ? activity.getString(R.string.login_error_wrong_credentials) : error.message;
            loginRejected(message);
        } else {
            loginFailed(error.message == null || error.message.isEmpty()
                    ? activity.getString(R.string.login_error_no_connection) : error.message);
        }
    }

    @Override
    public final void onTimeout(Activity mainView) {
        Log.e("MainActivity", "timeout on verifyLoginCredentials");
        loginFailed(activity.getString(R.string.login_error_timeout));
    }

    /** The server refused the credentials: the login dialog asks for them again. */
    public final void loginRejected(String message) {
        DialogHelpers loginDialog = findLoginDialog();
        if (loginDialog != null) {
            loginDialog.showError(message);
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            activity.showLoginDialog();
        }
    }

    /** The credentials could not be checked: retry, or enter other credentials. */
    public final void loginFailed(String message) {
        DialogHelpers loginDialog = findLoginDialog();
        if (loginDialog != null) {
            loginDialog.showError(message);
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.WrapContentDialog)
                .setTitle(R.string.login_error_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.login_button_retry, new DialogActionListener(this, 0))
                .setNegativeButton(R.string.login_button_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.showLoginDialog();
                    }
                })
                .show();
    }

    public final DialogHelpers findLoginDialog() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(DialogHelpers.TAG);
        return fragment instanceof DialogHelpers ? (DialogHelpers) fragment : null;
    }
}
