/*
 * Warns that playback will stop, counts down from 60 seconds and reports whether playback
 * continues. onCreateView starts a CountdownThread that posts a UI update once a second to lower
 * the shown number; once it reaches zero, the next tick dismisses with result 0. The continue
 * button or any key dismisses with result 1. dismissWithResult hands the result to the target
 * fragment's onActivityResult and clears the static sDialogActive flag that onCreateView sets,
 * while onDestroy interrupts the thread.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bromteck.multicables.android.streaming.R;

import java.lang.ref.WeakReference;

public class InactivityWarningDialog extends DialogFragment {

	/**
	 * Shared by all instances: true from view creation until dismissWithResult runs.
	 */
	public static boolean sDialogActive = false;

	public TextView countdownText;
	/**
	 * Created together with the fragment; a Thread can be started only once, so the view must be
	 * built only once per instance.
	 */
	public final CountdownThread countdownThread = new CountdownThread(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.auto_stop_dialog_layout, container,
				false);

		sDialogActive = true;

		// Keep the dialog open on outside touches and use a transparent background.
		final Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		// Get view for the countdown text and set countdown time.
		countdownText = (TextView) view.findViewById(R.id.tvInactivityWarning);
		// Starts the text at 60, matching the initial value of remainingSeconds.
		countdownText.setText(String.format(getResources().getString(R.string.video_playback_will_stop_in), Integer.toString(60)));

		// Set up the "continue" button.
		final Button continueButton = (Button) view.findViewById(R.id.bContinue);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissWithResult(InactivityWarningDialog.this, 1);
			}
		});

		// Start the countdown thread.
		countdownThread.setName("Update remaining time to close idle dialog");
		countdownThread.start();

		// Any key press counts as continuing the playback.
		this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				dismissWithResult(InactivityWarningDialog.this, 1);
				// The key is reported as not consumed after dismissing.
				return false;
			}
		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Interrupting ends the countdown loop, either at the loop check or by waking the sleep
		// with InterruptedException.
		countdownThread.interrupt();
	}

	/**
	 * Dismisses the dialog and passes the result to the fragment returned by getTargetFragment(), if there is one.
	 * @param result 1 = the video playback continues; 0 = the video playback is stopped.
	 */
	public static void dismissWithResult(InactivityWarningDialog dialog, int result){
		final Intent i = new Intent();
		i.putExtra("result", result);

		final Fragment m = dialog.getTargetFragment();
		if (m != null) {
			// The result goes out both as the resultCode and as the result extra, and it is
			// delivered before the dialog is dismissed.
			m.onActivityResult(dialog.getTargetRequestCode(), result, i);
		}

		final Dialog shownDialog = dialog.getDialog();
		if (shownDialog != null) {
			shownDialog.dismiss();
		}
		sDialogActive = false;
	}

	public static final class CountdownThread extends Thread{

		/**
		 * A weak reference does not keep the dialog alive while the thread runs; once the
		 * reference is cleared, the tick is skipped.
		 */
		public final WeakReference<InactivityWarningDialog> dialogRef;
		public int remainingSeconds = 60;

		public CountdownThread(InactivityWarningDialog dialog) {
			this.dialogRef = new WeakReference<>(dialog);
		}

		@Override
		public void run() {
			try {
				while (!this.isInterrupted()) {
					Thread.sleep(1000);
					final InactivityWarningDialog dialog;
					dialog = dialogRef.get();
					if (dialog != null){
						final FragmentActivity activity = dialog.getActivity();
						if (activity != null){
							// Views may only be touched on the UI thread, so each tick posts its
							// work there; remainingSeconds changes only inside these posts.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Starting from 60, sixty ticks bring the text to 0 and the
									// sixty-first tick dismisses with 0, about 61 seconds in all.
									if (remainingSeconds > 0){
										remainingSeconds--;

										// Update countdown text.
										dialog.countdownText.setText(
												String.format(((Activity)activity).getResources().getString(R.string.video_playback_will_stop_in), Integer.toString(remainingSeconds)));
									} else {
										dismissWithResult(dialog, 0);
									}
								}});
						}
					}
				}
			} catch (InterruptedException e) {
			}

		}
	}
}
