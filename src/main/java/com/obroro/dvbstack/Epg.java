/*
 * Exposes native EPG queries (present/following and schedule events, event details, time offset
 * and local time) and passes native update notifications on to Java listeners. Native code calls
 * the static callback, which posts a Runnable to the main looper; that Runnable notifies each
 * listener in the shared static list. Adding the first listener registers the native update
 * callback, and removing the last one unregisters it.
 */
package com.obroro.dvbstack;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obroro.dvbstack.data.DvbDateTime;
import com.obroro.dvbstack.data.DvbEpgEventInfo;

import java.util.ArrayList;
import java.util.List;

public class Epg
{
	private static final String TAG = "Epg";

	public static final int EPG_EVENT_TYPE_PRESENT = 1;
	public static final int EPG_EVENT_TYPE_FOLLOW = 2;
	public static final int EPG_EVENT_TYPE_PF = 3;
	public static final int EPG_EVENT_TYPE_SCH = 4;

	public static interface EventUpdateListener {
		public void onEventUpdate(int event, int orgNetid, int tsId, int serviceId);
	}

	/**
	 * Static, so listeners added through any Epg instance receive every update; duplicates are
	 * allowed, so a listener added twice is notified twice per update.
	 */
	private static List<EventUpdateListener> mListeners = new ArrayList<EventUpdateListener>();
	/**
	 * Bound to the main looper, so listeners always run on the main thread whatever thread native
	 * code calls from.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	private EventUpdateListener mEpgUpdateListener = null;

	/**
	 * No Java caller in this class; the arguments are captured in the Runnable, and the list is
	 * read when the Runnable runs rather than when it is posted.
	 */
	private static void callback(int eventTypeTmp, int orgNetIdTmp, int tsIdTmp, int serviceIdTmp) {
		Log.i(TAG, "EpgManager callBack fromNative");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (EventUpdateListener listener : mListeners) {
					listener.onEventUpdate(eventTypeTmp, orgNetIdTmp, tsIdTmp, serviceIdTmp);
				}
			}
		});
	}

	public void addEventUpdateListener(EventUpdateListener listener) {
		if (listener == null) {
			return;
		}

		mListeners.add(listener);
		// Registers only on the step from zero to one listener, so later additions do not register
		// again.
		if (mListeners.size() == 1) {
			registUpdateCallback();
		}
	}

	public void removeEventUpdateListener(EventUpdateListener listener){
		if (listener == null) {
			return;
		}

		mListeners.remove(listener);
		// remove drops only the first matching entry; removing an absent listener from an empty
		// list still calls unregister.
		if (mListeners.size() <= 0) {
			unregistUpdateCallback();
		}
	}

	// Native Interface
	public native DvbEpgEventInfo[] getPfEvent(int orgNetId, int tsId, int serviceId);
	public native DvbEpgEventInfo[] getSchEvent(int orgNetId, int tsId, int serviceId);
	public native String getSchEventDetails(int orgNetId, int tsId, int serviceId, int eventId);
	public native int getOffsetTime();
	public native DvbDateTime getLocalTime();

	private static native int registUpdateCallback();
	private static native int unregistUpdateCallback();
}
