package app.drm.cas;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainActivity;

import app.dispatch.ActivityStartupTask;
import notification.NotificationCenter;
import notification.NotificationType;

/**
 * Default network callback of MainActivity (registered in onStart): tells the app that the network is up
 * and, on phones and tablets, starts the initialization of the DRM then (set-top boxes start it in
 * onPostCreate and wait for the network in the initialization thread).
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
	public final MainActivity activity;

	public NetworkStateCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAvailable(Network network) {
		Log.i("MainActivity", "network available");
		NotificationCenter.post(NotificationType.NetworkConnected, this, null);
		MainActivity activity = this.activity;
		if (activity.mobileMode && !SoldatecDrm.getInst().isInitialized()) {
			activity.runOnUiThread(new ActivityStartupTask(activity, 0));
		}
	}

	@Override
	public final void onLost(Network network) {
		Log.i("MainActivity", "network lost");
	}
}
