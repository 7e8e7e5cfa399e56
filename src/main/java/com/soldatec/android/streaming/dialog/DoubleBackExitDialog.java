/*
 * A dialog whose back key gives a double-press exit through the main activity. The first press
 * sets the activity's backPressedOnce flag and shows a toast. A second press while that flag is
 * still set sends the whole task to the background.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;

import app.dispatch.DeferredFlagResetTask;
import app.dispatch.MainActivityDialogCallback;
import app.config.BuildInfo;

public final class DoubleBackExitDialog extends AppCompatDialog {

	public final DialogHelpers fragment;

	public DoubleBackExitDialog(DialogHelpers fragment, FragmentActivity context, int themeId) {
		super(context, themeId);
		this.fragment = fragment;
	}
	
	@Override
	public void onBackPressed() {
		// First press shows a hint, a second press within two seconds moves the task to the back
		final DialogHelpers.BackHandlerHost fragmentBackHandler = this.fragment.backHandler;
		// Without a back handler the press is ignored, and because super is not called the dialog
		// stays open.
		if( fragmentBackHandler != null ) {
			// The handler must be a MainActivityDialogCallback; it supplies the activity whose
			// flag is read here and handed to the delayed task.
			MainActivityDialogCallback callback = (MainActivityDialogCallback) fragmentBackHandler;
			int logLevel = BuildInfo.logLevel;
			MainActivity activity = callback.activity;
			if (!activity.backPressedOnce) {
				activity.backPressedOnce = true;
				Toast.makeText(activity, activity.getString(R.string.double_back_message), Toast.LENGTH_SHORT).show();
				new Handler(Looper.getMainLooper()).postDelayed(new DeferredFlagResetTask(callback), 2000L);
			} else {
				// Passing true moves the task back whether or not this activity is its root, so
				// the app leaves the foreground without finishing.
				activity.moveTaskToBack(true);
			}
		}
	}

}
