/*
 * Wraps native NVOD calls: initialization, start and stop, reference service and event lists,
 * time-shift events and services, and a validity check. A single static listener field holds the
 * update listener. Setting a non-null listener registers the native update callback, and setting
 * null unregisters it. The static entry point for native updates writes a log line.
 */
package com.obroro.dvbstack;

import android.util.Log;

import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbNvodInfo;
import com.obroro.dvbstack.data.DvbRefService;
import com.obroro.dvbstack.data.DvbRefeEvent;
import com.obroro.dvbstack.data.DvbTimeShiftEvent;

public class Nvod {

	/**
	 * Event type codes delivered as the eventType argument of NvodUpdateListener.onUpdate.
	 */
	public static final int DVB_NVOD_EVENT_SEARCH_OVER = 1;
	public static final int DVB_NVOD_EVENT_TMSEVNET_ADD = 2;
	public static final int DVB_NVOD_EVENT_TMSEVNET_MODEFY = 3;
	public static final int DVB_NVOD_EVENT_BOOK_SUCCESS = 4;
	public static final int DVB_NVOD_EVENT_BOOK_OUTMODED = 5;
	public static final int DVB_NVOD_EVENT_BOOK_CONFLICT = 6;
	public static final int DVB_NVOD_EVENT_CUR_REF_CHANGE = 7;
	public static final int DVB_NVOD_EVENT_CUR_TMSF_CHANGE = 8;

	public interface NvodUpdateListener {
		public void onUpdate(int eventType);
	}

	/**
	 * Static and public: one listener is shared by all Nvod instances, and each setter call
	 * replaces the previous one.
	 */
	public static NvodUpdateListener mListener;

	private static final String TAG = "Nvod";

	private static void onNvodUpdateCallback(int eventType) {
		Log.i(TAG, "NvodUpdateCallback fromNative");
	}


	/**
	 * Each non-null call registers again, even when a listener is already set.
	 */
	public void setOnSearchListener(NvodUpdateListener listener) {
		mListener = listener;
		if (listener != null) {
			registUpdateCallback();
		} else {
			unregistUpdateCallback();
		}
	}



	private static native int registUpdateCallback();
	private static native int unregistUpdateCallback();

	public native int initNvod();
	public native int startNvod();
	public native int stopNvod();
	public native DvbRefService[] getRefServiceList();
	public native int getAllNvodListCount();
	public native DvbNvodInfo[] getAllNvodList();
	public native DvbRefeEvent[] getRefEventList(int refServeiceIndex);
	public native DvbTimeShiftEvent[] getTimeShiftEventList(int nvodId, int serviceId);
	public native DvbChannelInfo[] getTimeShifSrviceInfo();
	public native int nvodCheckVaild();
}
