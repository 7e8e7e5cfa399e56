/*
 * Runs a connection self-test in a dialog. onCreateView binds one progress bar and one result view
 * per step and decides which rows apply; onStart launches a background thread running
 * ConnectionTestRunnable, and onDestroyView stops it. The static onTestingStarted, onTestingResult
 * and onTestingError hand each step's progress and outcome to the UI thread through the Show
 * runnables. Those runnables reach the views through the TestConnectionListener created at the end
 * of onCreateView. The tms rows are hidden and tmsEnabled is cleared on touchscreen or leanback
 * devices, or when the tms URL or ports are missing.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.BuildInfo;
import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.MainApplication;
import app.dispatch.ActivityCallback;
import com.soldatec.android.streaming.dialog.BaseDialogFragment;
import notification.NotificationCenter;
import notification.NotificationType;
import app.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Arrays;

public class TestConnectionDialog extends BaseDialogFragment {

	/**
	 * Set from the inflater's context in onCreateView and null before that.
	 */
	public Context context;

	public TextView tmsConnectionTitle, tmsPingTitle,
			networkResult, systemTimeResult, cableviewConnectionResult,
			cableviewPingResult, tmsConnectionResult, tmsPingResult;
	public TextView cableviewPingTitle;
	public ProgressBar networkProgress, systemTimeProgress,
			cableviewConnectionProgress, cableviewPingProgress,
			tmsConnectionProgress, tmsPingProgress;
	public Button closeButton;

	/**
	 * Replaced with a new thread on each onStart. onStop leaves it running, and only onDestroyView
	 * interrupts the thread held here.
	 */
	public Thread testingThread = null;
	/**
	 * Starts true in the constructor and is cleared in onDestroyView just before the interrupt.
	 */
	public boolean running;
	public String responsibleServer = null;

	/**
	 * tmsUrl is read from ClientConfigSettings in onCreateView. baseTmsUrl is derived from it only
	 * while tms testing stays enabled and remains null otherwise.
	 */
	public String tmsUrl = null;
	public String baseTmsUrl = null;
	/**
	 * Read once when the dialog is constructed; a null or empty array disables the tms rows.
	 */
	public final int[] ports = ClientConfigSettings.getInstance().tmsPorts;
	public boolean tmsEnabled = true;

	public static final int DEFAULT_STATE = 0;

	/**
	 * onStateChanged stores new values here and logs the ones that differ from the current value.
	 */
	public int state = 1;

	/**
	 * The ports that buildPortsText joins into a label; the constructor starts it empty.
	 */
	public final ArrayList<Integer> portList;

	/**
	 * Null until onCreateView ends, so the onTesting helpers drop any step reported before the
	 * views exist.
	 */
	public TestConnectionListener listener = null;

	public TestConnectionDialog() {
		super();

		portList = new ArrayList<>();
		running = true;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Commits its own transaction under test_connection_dialog and ignores the tag argument.
		// An IllegalStateException, such as one from committing after state was saved, is logged.
		try {
			FragmentTransaction transaction = manager.beginTransaction();
			// add the Fragment to the transaction
			transaction.add(this, "test_connection_dialog");
			// commit the transaction
			transaction.commit();
		} catch (IllegalStateException e) {
			Log.d("TestConnectionDialog", "show Exception", e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		// Touchscreen devices that are not TVs get the mobile layout; every other device gets the
		// standard one.
		if (MainApplication.isTouchscreenNonTv(inflater.getContext())) {
			view = inflater.inflate(R.layout.test_connection_mobile, container, false);
		} else {
			view = inflater.inflate(R.layout.test_connection, container, false);
		}

		Dialog dialog = getDialog();
		Window window = null;
		if (dialog != null) {
			dialog.setTitle(R.string.testConnection_textView_title);
			window = dialog.getWindow();
		}
		// ColorDrawable(0) gives a fully transparent window background. Feature 1 is
		// Window.FEATURE_NO_TITLE, which must be requested before content is set.
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.requestFeature(1);
		}

		context = inflater.getContext();

		closeButton = (Button) view.findViewById(R.id.bClose);

		TextView networkTitle = (TextView) view
				.findViewById(R.id.networkTitle);
		TextView systemTimeTitle = (TextView) view
				.findViewById(R.id.systemTimeTitle);
		TextView cableviewConnectionTitle = (TextView) view
				.findViewById(R.id.cableviewConnectionTitle);
		cableviewPingTitle = (TextView) view
				.findViewById(R.id.cableviewPingTitle);
		tmsConnectionTitle = (TextView) view
				.findViewById(R.id.tmsConnectionTitle);
		tmsPingTitle = (TextView) view.findViewById(R.id.tmsPingTitle);

		networkProgress = (ProgressBar) view
				.findViewById(R.id.networkProgressBar);
		systemTimeProgress = (ProgressBar) view
				.findViewById(R.id.systemTimeProgressBar);
		cableviewConnectionProgress = (ProgressBar) view
				.findViewById(R.id.cableviewConnectionProgressBar);
		cableviewPingProgress = (ProgressBar) view
				.findViewById(R.id.cableviewPingProgressBar);
		tmsConnectionProgress = (ProgressBar) view
				.findViewById(R.id.tmsConnectionProgressBar);
		tmsPingProgress = (ProgressBar) view
				.findViewById(R.id.tmsPingProgressBar);

		networkResult = (TextView) view.findViewById(R.id.networkResult);
		systemTimeResult = (TextView) view
				.findViewById(R.id.systemTimeResult);
		cableviewConnectionResult = (TextView) view
				.findViewById(R.id.cableviewConnectionResult);
		cableviewPingResult = (TextView) view
				.findViewById(R.id.cableviewPingResult);
		tmsConnectionResult = (TextView) view
				.findViewById(R.id.tmsConnectionResult);
		tmsPingResult = (TextView) view.findViewById(R.id.tmsPingResult);

		responsibleServer = SoldatecDrm.getInst().getResponsibleServer();
		tmsUrl = ClientConfigSettings.getInstance().tmsUrl;

		int debug = BuildInfo.DEBUG;

		// Any one of these disables tms testing and hides both tms rows: a touchscreen non-TV
		// device, a leanback device, a null or empty tmsUrl, or no configured ports.
		if (MainApplication.isTouchscreenNonTv(inflater.getContext()) || MainApplication.isLeanbackDevice(inflater.getContext()) || tmsUrl == null || tmsUrl.equals("") || this.ports == null || this.ports.length == 0) {
			tmsEnabled = false;
			tmsConnectionTitle.setVisibility(View.GONE);
			tmsPingTitle.setVisibility(View.GONE);
			tmsConnectionProgress.setVisibility(View.GONE);
			tmsPingProgress.setVisibility(View.GONE);
			tmsConnectionResult.setVisibility(View.GONE);
			tmsPingResult.setVisibility(View.GONE);
		} else {
			String[] tmsSplitted = this.tmsUrl.split(":");
			if (tmsSplitted.length > 2) {
				baseTmsUrl = tmsSplitted[0] + ":" + tmsSplitted[1];
			} else {
				baseTmsUrl = tmsSplitted[0];
			}
			Log.d("TestConnectionDialog",
					"tmsSplitted length: " + tmsSplitted.length + " values: "
							+ Arrays.toString(tmsSplitted));
			Log.d("TestConnectionDialog", "baseTmsUrl: " + baseTmsUrl);
		}

		// The cableview ping row is hidden here regardless of device or settings.
		cableviewPingTitle.setVisibility(View.GONE);
		cableviewPingProgress.setVisibility(View.GONE);
		cableviewPingResult.setVisibility(View.GONE);
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dismiss();
				} catch (Exception e) {
				}
			}
		});

		// lauschen der App auf Home-Press um sich selbst zu schliessen
		NotificationCenter.addListener(NotificationType.HomeButtonPressed, this, new ActivityCallback(this, 5), false);

		// Created last, so the posting helpers, which check for a listener, only act once every
		// view field is bound.
		listener = new TestConnectionListener();

		return view;
	}

	@Override
	public void onDestroyView() {
		Log.i("TestConnectionDialog", "called onDestroyView");
		super.onDestroyView();
		running = false;
		// Interrupting makes a sleep, wait or join in the test thread end with
		// InterruptedException. running is cleared first.
		testingThread.interrupt();
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new thread is built on every onStart, and its name testingThread shows up in thread
		// dumps.
		testingThread = new Thread(new ConnectionTestRunnable(this));
		testingThread.setName("testingThread");
		testingThread.start();
	}

	@Override
	public void onStop() {
		Log.i("TestConnectionDialog", "called onStop");
		super.onStop();
	}

	/**
	 * Picks the plural label for more than one port and the singular one otherwise, then appends
	 * the ports with a space before the first and commas before the rest. For example, ports 80
	 * and 443 give the label followed by " 80, 443". An empty list returns the singular label
	 * alone, and a later port equal to the first is also joined with a space.
	 */
	public static String buildPortsText(TestConnectionDialog dialog) {
		ArrayList<Integer> list = dialog.portList;
		String portString;
		if (list.size() > 1) {
			portString = dialog.getResources().getString(R.string.testing_error_tms_ports);
		} else {
			portString = dialog.getResources().getString(R.string.testing_error_tms_port);
		}
		for (int port : list) {
			if (list.get(0) == port) {
				portString = portString.concat(" " + port);
			} else {
				portString = portString.concat(", " + port);
			}
		}
		return portString;
	}

	/**
	 * Called with a failed step and its message. It logs the step, then posts
	 * ShowErrorResultRunnable to the UI thread. Nothing happens before onCreateView has created
	 * the listener or while the fragment has no activity.
	 */
	public static void onTestingError(TestConnectionDialog dialog, int testStep, String testResult) {
		TestConnectionListener listener = dialog.listener;
		if (listener != null) {
			Log.i("TestConnectionDialog", "on testing error: ".concat(TestSteps.describe(testStep)));
			Activity activity = listener.dialog.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ShowErrorResultRunnable(listener, testStep, testResult));
			}
		}
	}

	/**
	 * Same path as onTestingError but posts ShowSuccessResultRunnable, so the result view gets the
	 * success background.
	 */
	public static void onTestingResult(TestConnectionDialog dialog, int testStep, String testResult) {
		TestConnectionListener listener = dialog.listener;
		if (listener != null) {
			Log.i("TestConnectionDialog", "on testing result for " + TestSteps.describe(testStep) + ": " + testResult);
			Activity activity = listener.dialog.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ShowSuccessResultRunnable(listener, testStep, testResult));
			}
		}
	}

	/**
	 * Posts ShowProgressRunnable so the step's spinner appears; it is skipped under the same
	 * listener and activity conditions.
	 */
	public static void onTestingStarted(TestConnectionDialog dialog, int testStep) {
		TestConnectionListener listener = dialog.listener;
		if (listener != null) {
			Log.i("TestConnectionDialog", "new testing started: ".concat(TestSteps.describe(testStep)));
			Activity activity = listener.dialog.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new ShowProgressRunnable(listener, testStep));
			}
		}
	}

	/**
	 * Logs only when a listener exists and the value differs from the current state, but stores
	 * newState in every case, including before onCreateView.
	 */
	public static void onStateChanged(TestConnectionDialog dialog, int newState) {
		if (dialog.listener != null && newState != dialog.state) {
			Log.i("TestConnectionDialog", "new testing state: ".concat(TestSteps.describe(newState)));
		}
		dialog.state = newState;
	}

	// Verbindung der Testergebnisse zurück zum Dialog
	public class TestConnectionListener {
		/**
		 * Refers back to the enclosing dialog so the posted runnables reach its views through one
		 * object.
		 */
		public final TestConnectionDialog dialog = TestConnectionDialog.this;
	}
}
