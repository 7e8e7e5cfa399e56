package app.dispatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;

import app.config.BuildInfo;
import app.drm.cas.Utils;

/**
 * Body of the "initializationThread" that MainActivity.initDrm starts: waits for the network, then for a
 * plausible system time (set over the network), then initializes the DRM. The InitManager reports each
 * state to the activity (4 waiting for network, 5 waiting for system time, 7 initializing DRM, 8 done)
 * and an error state when a step fails.
 */
public final class InitRunnable implements Runnable {

	// 2023-10-18, the build date: a clock before it has not been set yet
	public static final long MIN_SYSTEM_TIME = 1697587200000L;
	public static final long POLL_INTERVAL = 1000L;

	public final InitManager manager;
	public final Context context;

	public InitRunnable(InitManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		InitManager manager = this.manager;
		Context context = this.context;
		try {
			// "use without internet" (InitManager.busy) ends the waits for the network and the time
			while (manager.running && !manager.busy && !Utils.isNetworkConnected(context)) {
				manager.setInitState(4);
				Thread.sleep(POLL_INTERVAL);
			}
			while (manager.running && !manager.busy && System.currentTimeMillis() < MIN_SYSTEM_TIME) {
				manager.setInitState(5);
				Thread.sleep(POLL_INTERVAL);
			}
			if (!manager.running) {
				return;
			}
			manager.setInitState(7);
			if (!SoldatecDrm.getInst().isInitialized()) {
				String version;
				try {
					version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					version = String.valueOf(BuildInfo.versionCode);
				}
				SoldatecDrm.getInst().init(context, context.getString(R.string.drmVendor),
						context.getString(R.string.drmBranding), version, context.getString(R.string.drmMinOsVersion));
			}
			Log.i("InitHandler", "DRM initialized, version " + SoldatecDrm.getInst().getVersion());
			manager.setInitState(8);
		} catch (InterruptedException e) {
			Log.i("InitHandler", "initialization interrupted");
		} catch (DrmException e) {
			Log.e("InitHandler", "DRM initialization failed: " + e.getMessage());
			manager.onInitError(7);
		}
	}
}
