package com.soldatec.android.streaming.dialog;

import android.content.Context;
import android.util.Log;

import com.bromteck.multicables.android.streaming.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import app.dispatch.InitRunnable;
import app.drm.cas.Utils;

/**
 * The connection test of TestConnectionDialog, run on its testing thread: network, system time, the DRM
 * server (connection) and, where the TMS is configured, the TMS ports (connection) and the TMS host (ping).
 * Each step is reported to the dialog as started, then as result or error.
 */
public final class ConnectionTestRunnable implements Runnable {
	public static final int TIMEOUT_MS = 5000;

	public final TestConnectionDialog dialog;

	public ConnectionTestRunnable(TestConnectionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		TestConnectionDialog dialog = this.dialog;
		Context context = dialog.context;
		if (context == null) {
			return;
		}

		start(TestSteps.NETWORK);
		if (Utils.isNetworkConnected(context)) {
			TestConnectionDialog.onTestingResult(dialog, TestSteps.NETWORK, context.getString(R.string.testing_result_ok));
		} else {
			TestConnectionDialog.onTestingError(dialog, TestSteps.NETWORK, context.getString(R.string.testing_error_network));
		}

		if (!dialog.running) {
			return;
		}
		start(TestSteps.SYSTEM_TIME);
		long now = System.currentTimeMillis();
		if (now >= InitRunnable.MIN_SYSTEM_TIME) {
			TestConnectionDialog.onTestingResult(dialog, TestSteps.SYSTEM_TIME,
					DateFormat.getDateTimeInstance().format(new Date(now)));
		} else {
			TestConnectionDialog.onTestingError(dialog, TestSteps.SYSTEM_TIME, context.getString(R.string.testing_error_system_time));
		}

		if (!dialog.running) {
			return;
		}
		start(TestSteps.CABLEVIEW_CONNECTION);
		String server = dialog.responsibleServer;
		if (server == null || server.equals("")) {
			TestConnectionDialog.onTestingError(dialog, TestSteps.CABLEVIEW_CONNECTION, context.getString(R.string.testing_error_no_server));
		} else if (connect(server)) {
			TestConnectionDialog.onTestingResult(dialog, TestSteps.CABLEVIEW_CONNECTION, context.getString(R.string.testing_result_ok));
		} else {
			TestConnectionDialog.onTestingError(dialog, TestSteps.CABLEVIEW_CONNECTION, context.getString(R.string.testing_error_connection));
		}

		if (!dialog.running || !dialog.tmsEnabled) {
			return;
		}
		String host = dialog.baseTmsUrl;
		int scheme = host.indexOf("//");
		if (scheme >= 0) {
			host = host.substring(scheme + 2);
		}
		int end = host.indexOf('/');
		if (end >= 0) {
			host = host.substring(0, end);
		}
		end = host.lastIndexOf(':');
		if (end >= 0 && host.indexOf(']') < end) {
			host = host.substring(0, end);
		}

		start(TestSteps.TMS_CONNECTION);
		dialog.portList.clear();
		for (int port : dialog.ports) {
			if (!dialog.running) {
				return;
			}
			if (!connect(host, port)) {
				dialog.portList.add(port);
			}
		}
		if (dialog.portList.isEmpty()) {
			TestConnectionDialog.onTestingResult(dialog, TestSteps.TMS_CONNECTION, context.getString(R.string.testing_result_ok));
		} else {
			TestConnectionDialog.onTestingError(dialog, TestSteps.TMS_CONNECTION, TestConnectionDialog.buildPortsText(dialog));
		}

		if (!dialog.running) {
			return;
		}
		start(TestSteps.TMS_PING);
		if (ping(host)) {
			TestConnectionDialog.onTestingResult(dialog, TestSteps.TMS_PING, context.getString(R.string.testing_result_ok));
		} else {
			TestConnectionDialog.onTestingError(dialog, TestSteps.TMS_PING, context.getString(R.string.testing_error_ping));
		}
	}

	public final void start(int step) {
		TestConnectionDialog.onStateChanged(this.dialog, step);
		TestConnectionDialog.onTestingStarted(this.dialog, step);
	}

	/** An HTTP request to the server: any answer counts as connected. */
	public static boolean connect(String server) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(server).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.getResponseCode();
			return true;
		} catch (IOException | ClassCastException e) {
			Log.i("TestConnectionDialog", "connection to " + server + " failed: " + e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static boolean connect(String host, int port) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
			return true;
		} catch (IOException | IllegalArgumentException e) {
			Log.i("TestConnectionDialog", "connection to " + host + ":" + port + " failed: " + e);
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	public static boolean ping(String host) {
		try {
			return InetAddress.getByName(host).isReachable(TIMEOUT_MS);
		} catch (IOException e) {
			Log.i("TestConnectionDialog", "ping to " + host + " failed: " + e);
			return false;
		}
	}
}
