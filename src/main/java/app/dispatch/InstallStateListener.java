/*
 * Play Core install-state listener that asks the main activity to show its update snackbar once an
 * in-app update has finished downloading.
 */
package app.dispatch;

import android.os.Handler;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.soldatec.android.streaming.activity.MainActivity;

import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        Handler mainHandler = MainActivity.mainHandler;
        MainActivity activity = this.activity;
        activity.getClass();
        // Every other status, such as still downloading, installed or failed, is ignored.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
