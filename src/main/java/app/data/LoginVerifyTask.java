/*
 * Starts a credential check on the DRM singleton. The LoginVerifyCallback it creates carries this
 * task's DataStore and forceRefresh flag to the refresh that follows any outcome.
 */
package app.data;

import android.app.Activity;

import app.task.Task;

import com.soldatec.android.drm.SoldatecDrm;

public final class LoginVerifyTask extends Task {
    public final DataStore dataStore;
    public final Activity activity;
    public final boolean forceRefresh;

    public LoginVerifyTask(DataStore dataStore, Activity activity, boolean forceRefresh) {
        super(9, "getEpgStream");
        this.dataStore = dataStore;
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void perform() {
        LoginVerifyCallback callback = new LoginVerifyCallback(this, this.activity);
        SoldatecDrm drm = SoldatecDrm.getInst();
        // Whatever the result, the callback created above triggers refreshDataIfStale, so this
        // call is what leads to the data refresh.
        drm.verifyLoginCredentials(callback, null, 0, 30000);
    }
}
