package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.InitDlgFacade;
import com.soldatec.android.streaming.dialog.ShowNetworkButtonRunnable;
import com.soldatec.android.streaming.dialog.ShowUseWithoutInternetButtonRunnable;
import com.soldatec.android.streaming.dialog.ShowWirelessButtonRunnable;

import app.config.BuildInfo;
import states.InitStates;

public final class InitManager {
	
	public static InitManager instance;
	public Context context = null;
	public Thread worker = null;
	public boolean running = true;
	public TvApp activityRef = null;
	public int initState = 3;
	public boolean busy = false;
	
	public final void onInitError(int newState) {
		TvApp listener = this.activityRef;
		if (listener != null) {
			MainActivity activity = (MainActivity) listener;
			Log.e("MainActivity", "onInitError, new error ".concat(InitStates.toName(newState)));
			if (newState != activity.lastInitError) {
				activity.lastInitError = newState;
				if (activity.initDialog == null) {
					int value = BuildInfo.value;
					activity.initDialog = new InitDlgFacade(activity, activity.initManager);
				}
				InitDlgFacade dialog = activity.initDialog;
				// states are counted from 1, 0 is not a valid state
				if (newState == 0) {
					throw null;
				}
				int index = newState - 1;
				dialog.setMessage(index != 3
						? index != 4
						? index != 6 ? activity.getString(R.string.init_error_unknown)
						: activity.getString(R.string.init_error_initialization_failed)
						: activity.getString(R.string.init_error_systime_missing)
						: activity.getString(R.string.init_error_network_not_available));
				activity.initDone = false;
			}
		}
	}
	
	public final void setInitState(int newState) {
		TvApp listener = this.activityRef;
		if (listener != null && newState != initState) {
			MainActivity activity = (MainActivity) listener;
			Log.i("MainActivity", "new init state: ".concat(InitStates.toName(newState)));
			if (!activity.initDone) {
				if (newState == 4) {
					InitDlgFacade dialog = activity.initDialog;
					if (dialog != null) {
						dialog.setMessage(activity.getString(R.string.init_waiting_for_network));
						activity.initDialog.setBusy(true);
						InitDlgFacade facade = activity.initDialog;
						Activity host = facade.activity;
						if (host == null) {
							Log.e("InitDlgFacade", "Error show network button, no activity");
						} else if (!facade.dismissed) {
							host.runOnUiThread(new ShowNetworkButtonRunnable(facade));
						}
						activity.initDialog.showDialog();
					}
				} else if (newState != 5 && newState != 6) {
					if (newState == 7) {
						InitDlgFacade dialog = activity.initDialog;
						if (dialog != null) {
							dialog.setMessage(activity.getString(R.string.init_initializing_drm));
							activity.initDialog.setBusy(true);
							InitDlgFacade facade = activity.initDialog;
							Activity host = facade.activity;
							if (host == null) {
								Log.e("InitDlgFacade", "Error show wireless button, no activity");
							} else if (!facade.dismissed) {
								host.runOnUiThread(new ShowWirelessButtonRunnable(facade));
							}
						}
					} else if (newState == 8) {
						InitManager manager = activity.initManager;
						if (manager != null) {
							manager.running = false;
							manager.worker.interrupt();
							activity.initManager = null;
						}
						activity.initDone = true;
						InitDlgFacade dialog = activity.initDialog;
						if (dialog != null) {
							int value = BuildInfo.value;
							dialog.dismiss();
							activity.initDialog = null;
						}
						activity.runOnUiThread(new ActivityRunnable(activity, 1));
					} else if (newState == 2) {
						InitDlgFacade dialog = activity.initDialog;
						if (dialog != null) {
							int value = BuildInfo.value;
							dialog.dismiss();
							activity.initDialog = null;
						}
					}
				} else {
					InitDlgFacade dialog = activity.initDialog;
					if (dialog != null) {
						dialog.setMessage(activity.getString(R.string.init_waiting_for_systime));
						activity.initDialog.setBusy(true);
						InitDlgFacade facade = activity.initDialog;
						Activity host = facade.activity;
						if (host == null) {
							Log.e("InitDlgFacade", "Error show network button, no activity");
						} else if (!facade.dismissed) {
							host.runOnUiThread(new ShowNetworkButtonRunnable(facade));
						}
						activity.initDialog.showDialog();
						InitDlgFacade withoutInternet = activity.initDialog;
						Activity withoutInternetHost = withoutInternet.activity;
						if (withoutInternetHost == null) {
							Log.e("InitDlgFacade", "Error show useWithoutInternet button, no activity");
						} else if (!withoutInternet.dismissed) {
							withoutInternetHost.runOnUiThread(new ShowUseWithoutInternetButtonRunnable(withoutInternet));
						}
					}
				}
			}
		}
		initState = newState;
	}
}
