package app.dispatch;

import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.OsmMessageListener;

import java.util.HashMap;

import app.data.ApiMethod;
import app.data.ClientConfigCallback;
import app.data.DataStore;
import app.drm.cas.PriorityCasQueue;
import app.task.Task;

/**
 * LoggedIn: asks for the client config (once the data of the last session is dropped) and the streaming
 * licences. The config's callback posts InitializationGetClientConfigFinished, on which the activity loads the
 * bouquets, services, EPG and VOD; the licences (LicensesRefreshed) are enabled by
 * MainActivity.enableLicensesRecursive, and refreshed every 15 minutes from then on (connectionDialogTask). The DRM
 * polls the operator's messages from the last one known on (OsmMessageListener).
 */
public final class ActivityInitTask extends Task {
	public final MainActivity activity;

	public ActivityInitTask(MainActivity activity) {
		super(5, "getClientConfig");
		this.activity = activity;
	}

	@Override
	public final void perform() {
		final MainActivity activity = this.activity;
		Log.i("MainActivity", "logged in, getting the client config");
		// asked for on the main thread, after LoggedIn's runnable there has dropped the data of the last session
		// (RefreshDataTask): the refresh that the config's answer starts is not dropped with it
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PriorityCasQueue.enqueue(new ClientConfigCallback(DataStore.getInstance(), activity, activity), activity,
						ApiMethod.getClientConfig, new HashMap<String, String>(),
						activity.getString(R.string.CableViewAction_textView_gettingClientConfig), 500, 15000);
			}
		});
		DataStore.getInstance().refreshLicenses(activity);
		SoldatecDrm.getInst().setCVMessageListener(new OsmMessageListener(activity), OsmMessageListener.lastMessageId(activity));
		activity.initHandler.removeCallbacks(activity.connectionDialogTask);
		activity.initHandler.postDelayed(activity.connectionDialogTask, 900000L);
	}
}
