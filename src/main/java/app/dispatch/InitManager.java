/*
 * Tracks initialization state and forwards state changes and errors to MainActivity, which shows
 * them in its init dialog. setInitState sets the dialog text, progress and buttons for the waiting
 * states, and on state 8 it tears down the activity's manager and dialog. The new state is stored
 * on every call, even with no listener or after initialization is done. onInitError maps an error
 * code to a message once for each new code and marks the activity as not done.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.InitDialogFacade;
import com.soldatec.android.streaming.dialog.NetworkButtonVisibilityTask;
import com.soldatec.android.streaming.dialog.TimeButtonVisibilityTask;
import com.soldatec.android.streaming.dialog.UseWithoutInternetVisibilityTask;
import com.soldatec.android.streaming.dialog.WirelessButtonVisibilityTask;

import app.config.BuildInfo;

public final class InitManager {
	
	public static InitManager instance;
	public Context context = null;
	public Thread thread = null;
	/**
	 * Cleared on state 8 for the activity's manager, together with interrupting its thread.
	 */
	public boolean running = true;
	public MainActivity listener = null;
	/**
	 * Starts at 3, so a first setInitState(3) skips all UI work.
	 */
	public int initState = 3;
	public boolean busy = false;
	
	public final void onInitError(int newState) {
		MainActivity listener = this.listener;
		if (listener != null) {
			MainActivity activity = (MainActivity) listener;
			Log.e("MainActivity", "onInitError, new error ".concat(String.valueOf(newState)));
			// Repeating the last error changes nothing, so the dialog text is only replaced when
			// the code differs.
			if (newState != activity.lastInitError) {
				activity.lastInitError = newState;
				// The dialog is created on the first error that arrives while none exists.
				if (activity.initDialog == null) {
					int value = BuildInfo.value;
					activity.initDialog = new InitDialogFacade(activity, activity.initManager);
				}
				InitDialogFacade dialog = activity.initDialog;
				// states are counted from 1, 0 is not a valid state
				if (newState == 0) {
					throw null;
				}
				// The code minus one picks the message. Code 4 means network not available, 5
				// means system time missing, 7 means initialization failed, and any other code
				// gives the unknown-error text. For example, newState 5 gives index 4 and the
				// systime message.
				int index = newState - 1;
				dialog.setStatusText(index != 3
						? index != 4
						? index != 6 ? activity.getString(R.string.init_error_unknown)
						: activity.getString(R.string.init_error_initialization_failed)
						: activity.getString(R.string.init_error_systime_missing)
						: activity.getString(R.string.init_error_network_not_available));
				// Clearing initDone lets later setInitState calls update the dialog again.
				activity.initDone = false;
			}
		}
	}
	
	public final void setInitState(int newState) {
		MainActivity listener = this.listener;
		// With no listener, or the same state again, all UI work is skipped, but the state is
		// still stored at the end.
		if (listener != null && newState != initState) {
			MainActivity activity = (MainActivity) listener;
			Log.i("MainActivity", "new init state: ".concat(String.valueOf(newState)));
			// Once initialization is done, new states only update initState.
			if (!activity.initDone) {
				// State 4 waits for the network: status text, progress, the network button and the
				// wireless button. Button visibility is posted to the UI thread only while
				// dialogShown is false.
				if (newState == 4) {
					InitDialogFacade dialog = activity.initDialog;
					if (dialog != null) {
						dialog.setStatusText(activity.getString(R.string.init_waiting_for_network));
						activity.initDialog.showProgress(true);
						InitDialogFacade facade = activity.initDialog;
						Activity host = facade.activity;
						if (host == null) {
							Log.e("InitDlgFacade", "Error show network button, no activity");
						} else if (!facade.dialogShown) {
							host.runOnUiThread(new NetworkButtonVisibilityTask(facade, true));
						}
						activity.initDialog.showWirelessButton();
					}
				} else if (newState != 5 && newState != 6) {
					if (newState == 7) {
						InitDialogFacade dialog = activity.initDialog;
						if (dialog != null) {
							dialog.setStatusText(activity.getString(R.string.init_initializing_drm));
							activity.initDialog.showProgress(true);
							InitDialogFacade facade = activity.initDialog;
							Activity host = facade.activity;
							if (host == null) {
								Log.e("InitDlgFacade", "Error show wireless button, no activity");
							} else if (!facade.dialogShown) {
								host.runOnUiThread(new WirelessButtonVisibilityTask(facade, false));
							}
						}
					} else if (newState == 8) {
						InitManager manager = activity.initManager;
						if (manager != null) {
							manager.running = false;
							// thread must already be set here, otherwise interrupt throws
							// NullPointerException.
							manager.thread.interrupt();
							activity.initManager = null;
						}
						activity.initDone = true;
						InitDialogFacade dialog = activity.initDialog;
						if (dialog != null) {
							int value = BuildInfo.value;
							dialog.release();
							activity.initDialog = null;
						}
						activity.runOnUiThread(new ActivityRunnable(activity, 1));
					} else if (newState == 2) {
						InitDialogFacade dialog = activity.initDialog;
						if (dialog != null) {
							int value = BuildInfo.value;
							dialog.release();
							activity.initDialog = null;
						}
					}
				} else {
					// On top of the network and wireless buttons, waiting for time also shows the
					// time button and the option to continue without internet.
					InitDialogFacade dialog = activity.initDialog;
					if (dialog != null) {
						dialog.setStatusText(activity.getString(R.string.init_waiting_for_systime));
						activity.initDialog.showProgress(true);
						InitDialogFacade facade = activity.initDialog;
						Activity host = facade.activity;
						if (host == null) {
							Log.e("InitDlgFacade", "Error show network button, no activity");
						} else if (!facade.dialogShown) {
							host.runOnUiThread(new NetworkButtonVisibilityTask(facade, true));
							host.runOnUiThread(new TimeButtonVisibilityTask(facade, true));
						}
						activity.initDialog.showWirelessButton();
						InitDialogFacade withoutInternet = activity.initDialog;
						Activity withoutInternetHost = withoutInternet.activity;
						if (withoutInternetHost == null) {
							Log.e("InitDlgFacade", "Error show useWithoutInternet button, no activity");
						} else if (!withoutInternet.dialogShown) {
							withoutInternetHost.runOnUiThread(new UseWithoutInternetVisibilityTask(withoutInternet, true));
						}
					}
				}
			}
		}
		// Stored on every call, so the next comparison uses the last value passed in, whether or
		// not it changed the UI.
		initState = newState;
	}
}
