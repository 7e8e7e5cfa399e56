package com.soldatec.android.streaming.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;

import app.config.BuildInfo;
import app.dispatch.ClearActivityFlagTask;
import app.dispatch.MainActivityDialogCallback;

public final class ExitConfirmDialog extends androidx.appcompat.app.AppCompatDialog {

	public final LicensesDialog owner;

	public ExitConfirmDialog(LicensesDialog ctx, FragmentActivity activity, int themeResId) {
		super(activity, themeResId);

		owner = ctx;
	}

	@Override
	public void onBackPressed() {
		LicensesDialog.DialogCallback ll = owner.listener;

		// Without a listener the back press does nothing at all and the dialog stays open.
		if (ll != null) {
			// Assumes the listener is a MainActivityDialogCallback holding a MainActivity; any
			// other type throws ClassCastException.
			MainActivity mainActivity = (MainActivity)((MainActivityDialogCallback)ll).activity;

			// log level lookup; no log output is written here
			int logLevel = BuildInfo.logLevel;

			// first press shows a hint, a second press within two seconds moves the app to the background
			if (!mainActivity.backPressedOnce) {
				mainActivity.backPressedOnce = true;
				Toast.makeText(mainActivity, mainActivity.getString(R.string.double_back_message), Toast.LENGTH_SHORT).show();
				new Handler(Looper.getMainLooper()).postDelayed(new ClearActivityFlagTask(mainActivity), 2000L);
			} else {
				// Passing true moves the whole task back even when this activity is not the task
				// root.
				mainActivity.moveTaskToBack(true);
			}
		}
	}
}
