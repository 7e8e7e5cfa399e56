package app.dispatch;

import android.os.Handler;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.soldatec.android.streaming.activity.MainActivity;

import broadcast.StateListener;

public final class InstallStateListener implements StateListener {

    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(Object state) {
        InstallState installState = (InstallState) state;
        Handler mainHandler = MainActivity.mainHandler;
        MainActivity activity = this.activity;
        activity.getClass();
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            activity.onUpdateDownloaded();
        }
    }
}
