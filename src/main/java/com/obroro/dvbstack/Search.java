/*
 * Drives channel scanning through native code: reading and setting the main frequency, manual,
 * auto and band searches, stopping a search, and rescan info. Native progress arrives in
 * callbackFromJni as a DvbSearchCallbackParam, which is posted to the main looper and dispatched
 * by its type field to the single static SearchListener. setOnSearchListener stores the listener
 * and registers or unregisters the native callback. The no-argument autoSearch and the 10khz
 * helpers are built on getMainFreq and setMainFreq.
 */
package com.obroro.dvbstack;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obroro.dvbstack.data.DvbCableTransSysInfo;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbRescanInfo;
import com.obroro.dvbstack.data.DvbSearchCallbackParam;
import com.obroro.dvbstack.data.DvbTpInfo;
import com.obroro.dvbstack.data.DvbTransSysInfo;

import java.util.List;

public class Search {
	private static final String TAG = "Search";

	/**
	 * Compared with DvbSearchCallbackParam.type; codes 0, 3 and 9 have no case in the dispatch, so
	 * those events reach no listener method.
	 */
	private static final int DVB_EVENT_RESERVED = 0;
	private static final int DVB_EVENT_NIT_DONE = 1;
	private static final int DVB_EVENT_ONE_SERVICE = 2;
	private static final int DVB_EVENT_SERVICE_DONE = 3;
	private static final int DVB_EVENT_SRCH_START = 4;
	private static final int DVB_EVENT_SRCH_DONE = 5;
	private static final int DVB_EVENT_SRCH_CANCEL = 6;
	private static final int DVB_EVENT_TUNER_STATUS = 7;
	private static final int DVB_EVENT_SRCH_SERVER_FAIL = 8;
	private static final int DVB_EVENT_NUM = 9;

	public static interface SearchListener {
		public void onSearchStart();
		public void onSearchFinish();
		public void onSearchStop();
		public void onSearchLock(int curFreq);

		public void onGetChannel(DvbChannelInfo channelInfo);
		public void onNitSearchDone(List<DvbTpInfo> tpList);
	}


	/**
	 * Static: shared by all instances and read only when each posted event runs on the main
	 * thread.
	 */
	private static SearchListener mSearchListener;
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Logs the whole param on the calling thread before posting; the listener null check happens
	 * later, when the Runnable runs.
	 */
	private static synchronized void callbackFromJni(final DvbSearchCallbackParam paramTmp) {
		Log.i(TAG, "Search callback: " + paramTmp.toString());

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mSearchListener == null) {
					return;
				}
				// Example: type 7 passes paramTmp.curFreq to onSearchLock. Cancel (6) and server
				// failure (8) both end in onSearchStop, so the listener cannot tell them apart.
				switch(paramTmp.type) {
				case DVB_EVENT_NIT_DONE:
					mSearchListener.onNitSearchDone(paramTmp.tplist);
					break;

				case DVB_EVENT_ONE_SERVICE:
					mSearchListener.onGetChannel(paramTmp.channelInfo);
					break;

				case DVB_EVENT_SRCH_START:
					mSearchListener.onSearchStart();
					break;

				case DVB_EVENT_SRCH_DONE:
					mSearchListener.onSearchFinish();
					break;

				case DVB_EVENT_SRCH_CANCEL:
					mSearchListener.onSearchStop();
					break;

				case DVB_EVENT_TUNER_STATUS:
					mSearchListener.onSearchLock(paramTmp.curFreq);
					break;

				case DVB_EVENT_SRCH_SERVER_FAIL:
					mSearchListener.onSearchStop();
					break;
				}
			}
		});
	}

	private static native int registSearchCallback();
	private static native int unregistSearchCallback();

	public native DvbTransSysInfo getMainFreq();
	public native int setMainFreq(DvbTransSysInfo transSysInfo);
	public native DvbRescanInfo getRescanInfo();
	public native int manualSearch(DvbTransSysInfo transSysInfo);
	public native int autoSearch(DvbTransSysInfo transSysInfo);
	public native int bandSearch(DvbTransSysInfo stStartTransSysInfo, DvbTransSysInfo stEndTransSysInfo);
	public native int stopSearch();


	/**
	 * Returns -1 without searching when no main frequency is available; otherwise it returns the
	 * native autoSearch result.
	 */
	public int autoSearch() {
		DvbTransSysInfo transSysInfo = getMainFreq();
		if (transSysInfo == null) {
			return -1;
		}
		return autoSearch(transSysInfo);
	}

	/**
	 * Returns 0 when no main frequency is set; otherwise the freq field is returned exactly as
	 * stored.
	 */
	public int getMainFreq10khz() {
		DvbTransSysInfo transSysInfo = getMainFreq();
		if (transSysInfo == null) {
			return 0;
		}
		Log.v(TAG, "getMainFreq10khz() transSysInfo: " + transSysInfo);
		return transSysInfo.freq;
	}

	/**
	 * Builds a cable transmission record from the three arguments and stores it as the main
	 * frequency. freq is not scaled, so it must use the same units that getMainFreq10khz returns.
	 */
	public int setMainFreq10khz(int freq, int sym, int cmode) {
		DvbCableTransSysInfo info = new DvbCableTransSysInfo();
		info.freq = freq;
		info.sym = sym;
		info.cmode = cmode;
		return setMainFreq(info);
	}

	/**
	 * Registers the native callback on every non-null call; null clears the listener and
	 * unregisters.
	 */
	public void setOnSearchListener(SearchListener listener) {
		mSearchListener = listener;
		if (listener != null) {
			registSearchCallback();
		} else {
			unregistSearchCallback();
		}
	}


}
