package app.dispatch;

import android.util.Log;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.CasLoginCallback;
import com.soldatec.android.streaming.activity.MainActivity;

import app.task.TaskExecutor;

/**
 * Start-up steps run on the activity's main thread: 1 = the DRM is initialized (InitManager state 8):
 * the data store loads its cache, then the stored login is verified or the login dialog is shown;
 * 2 = the DRM is not initialized (refresh clicked): the initialization starts again.
 */
public final class ActivityRunnable implements Runnable {
	public final int kind;
	public final MainActivity activity;

	public ActivityRunnable(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity activity = this.activity;
		switch (kind) {
			case 1:
				Log.i("MainActivity", "initialization finished");
				TaskExecutor.execute(activity.mainActivityTask, "initialize data store");
				if (activity.savedUsername == null && SoldatecDrm.getInst().isLoginCredentialsSet()) {
					Log.i("MainActivity", "login credentials set, verifying them");
					SoldatecDrm.getInst().verifyLoginCredentials(new CasLoginCallback(activity, activity), null, 0, 30000);
				} else {
					activity.showLoginDialog();
				}
				break;
			default:
				activity.reinitialize();
				break;
		}
	}
}
