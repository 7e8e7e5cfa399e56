/*
 * Passes over-the-air upgrade notifications from native code to Java listeners and exposes native
 * calls to read OTA info and to start or stop a package download. callbackFromJni posts each event
 * to the main looper and dispatches by runtime type: a DvbOtaInfo goes to every trigger listener,
 * and a DvbOtaDownloadEvent goes to the single download listener. Adding a trigger listener
 * enables the native trigger callback, and removing the last one disables it.
 */
package com.obroro.dvbstack;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obroro.dvbstack.data.DvbOtaDownloadEvent;
import com.obroro.dvbstack.data.DvbOtaInfo;
import com.obroro.dvbstack.data.DvbTransSysInfo;

import java.util.ArrayList;

public class Upgrade {

	private static final String TAG = "Upgrade";
	/**
	 * Static and locked on itself for each add, remove and copy.
	 */
	private static ArrayList<OtaTrigerListener> mOtaTrigerListeners = new ArrayList<OtaTrigerListener>();
	private static OtaDownloadListener mOtaDownloadListener = null;

	public interface OtaTrigerListener {
		public void onOtaTriger(DvbOtaInfo otaInfo);
	}

	public interface OtaDownloadListener {
		public void onOtaDownload(DvbOtaDownloadEvent event);
	}

	private static Handler mHandler = new Handler(Looper.getMainLooper());

	private static void callbackFromJni(final Object eventTmp) {
		Log.v(TAG, "callbackFromJni: " + eventTmp.toString());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The list is copied under its lock, so listeners can add or remove themselves
				// during dispatch without affecting the loop; objects of any other type are
				// ignored.
				if (eventTmp instanceof DvbOtaInfo) {
					final ArrayList<OtaTrigerListener> listeners;
					synchronized (mOtaTrigerListeners) {
						listeners = new ArrayList<OtaTrigerListener>(mOtaTrigerListeners);
					}
					for (OtaTrigerListener l: listeners) {
						l.onOtaTriger((DvbOtaInfo)eventTmp);
					}
				} else if (eventTmp instanceof DvbOtaDownloadEvent){
					if (mOtaDownloadListener != null) {
						mOtaDownloadListener.onOtaDownload((DvbOtaDownloadEvent)eventTmp);
					}
				}
			}
		});
	}

	native private void setOtaTrigerCallback(boolean enable);

	public native DvbOtaInfo getOtaInfo();
	public native int startDownloadPackage(DvbTransSysInfo transSysInfo, int pid, String savePath);
	public native int stopDownloadPackage();


	public void addOtaTrigerListener(OtaTrigerListener l) {
		if (l == null) {
			return;
		}
		synchronized (mOtaTrigerListeners) {
			mOtaTrigerListeners.add(l);
		}
		// Enables the native trigger callback on every add, not only the first.
		setOtaTrigerCallback(true);
	}

	/**
	 * Disables the native callback only when the list is empty after removal; removing a listener
	 * that was never added changes nothing in the list.
	 */
	public void removeOtaTrigerListener(OtaTrigerListener l) {
		synchronized (mOtaTrigerListeners) {
			mOtaTrigerListeners.remove(l);
		}
		if ( mOtaTrigerListeners.size() <= 0) {
			setOtaTrigerCallback(false);
		}
	}

	/**
	 * Replaces any earlier download listener without any native call; passing null stops delivery
	 * of download events.
	 */
	public void setOnOtaDownloadListener(OtaDownloadListener listener) {
		mOtaDownloadListener = listener;
	}
}
