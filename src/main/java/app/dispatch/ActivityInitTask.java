package app.dispatch;

import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;

import java.util.HashMap;

import app.data.ApiMethod;
import app.data.ClientConfigCallback;
import app.data.DataStore;
import app.drm.cas.PriorityCasQueue;
import app.task.Task;

/**
 * LoggedIn: asks for the client config and the streaming licences. The config's callback posts
 * InitializationGetClientConfigFinished, on which the activity loads the bouquets, services, EPG and VOD;
 * the licences (LicensesRefreshed) are enabled by MainActivity.enableLicensesRecursive, and refreshed every
 * 15 minutes from then on (connectionDialogTask).
 */
public final class ActivityInitTask extends Task {
	public final MainActivity activity;

	public ActivityInitTask(MainActivity activity) {
		super(5, "getClientConfig");
		this.activity = activity;
	}

	@Override
	public final void perform() {
		MainActivity activity = this.activity;
		Log.i("MainActivity", "logged in, getting the client config");
		PriorityCasQueue.enqueue(new ClientConfigCallback(DataStore.getInstance(), activity, activity), activity,
				ApiMethod.getClientConfig, new HashMap<String, String>(),
				activity.getString(R.string.CableViewAction_textView_gettingClientConfig), 500, 15000);
		DataStore.getInstance().refreshLicenses(activity);
		activity.initHandler.removeCallbacks(activity.connectionDialogTask);
		activity.initHandler.postDelayed(activity.connectionDialogTask, 900000L);
	}
}
