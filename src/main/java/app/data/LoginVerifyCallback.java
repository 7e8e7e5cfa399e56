/*
 * Handles the reply to the credential check started by LoginVerifyTask. Success, error and timeout
 * all end the same way: the DataStore's refreshDataIfStale runs with the task's forceRefresh flag
 * and true. A failed or slow check therefore still leads to the data refresh. The error path also
 * logs each field of the CasError.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import app.drm.cas.CasCallback;

import com.soldatec.android.drm.CasError;

import org.json.JSONObject;

import app.config.BuildInfo;

public final class LoginVerifyCallback extends CasCallback {
    public final LoginVerifyTask task;

    public LoginVerifyCallback(LoginVerifyTask task, Activity activity) {
        super(activity, false);
        this.task = task;
    }

    @Override
    public void onError(Activity activity, CasError error) {
        Log.e("DataStore",
                "Error on callCasFunction verifyLoginCredentials error code: " + error.code + " message: " + error.message
                        + " actor: " + error.actor + " tag: " + error.tag + " showMessage: " + error.showMessage + " showTag: "
                        + error.showTag + " localError: " + error.localError);
        // Details are logged on their own line, and only when the error carries them.
        if (error.details != null) {
            Log.e("DataStore", "Error on callCasFunction verifyLoginCredentials details: " + error.details);
        }
        // The refresh still runs after an error, so data loading doesn't depend on the check
        // succeeding.
        this.task.dataStore.refreshDataIfStale(activity, this.task.forceRefresh, true);
    }

    @Override
    public void onSuccess(Activity activity, JSONObject obj) {
        int logLevel = BuildInfo.logLevel;
        this.task.dataStore.refreshDataIfStale(activity, this.task.forceRefresh, true);
    }

    @Override
    public void onTimeout(Activity activity) {
        Log.i("DataStore", "timeout on callCasFunction verifyLoginCredentials");
        // On timeout the same refresh runs, with the task's forceRefresh flag.
        this.task.dataStore.refreshDataIfStale(activity, this.task.forceRefresh, true);
        int logLevel = BuildInfo.logLevel;
    }
}
