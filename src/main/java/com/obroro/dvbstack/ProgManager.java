/*
 * Wraps the native channel database: counts, channel and transponder lookups, single and batch
 * updates, deletes, program id swaps, per-program and global volume, networks, bouquets and
 * last-channel memory. Native code reports program changes through callbackFromJni, which posts to
 * the main looper and maps the event code onto the one static ProgManagerEventListener.
 * setOnSearchListener stores that listener, then registers or unregisters the native callback
 * depending on whether it is null.
 */
package com.obroro.dvbstack;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;

import com.obroro.dvbstack.data.DvbBouquetInfo;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbNetworkInfo;
import com.obroro.dvbstack.data.DvbTpInfo;

public class ProgManager {
	private static final String TAG = "ProgManager";

	/**
	 * Main-looper handler, so listener methods always run on the main thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Static: one listener serves all instances, and it is read only when each posted event runs.
	 */
	private static ProgManagerEventListener mProgManagerEventListener;

	/**
	 * Codes arrive as the event argument of callbackFromJni; their values must match the codes
	 * native code sends.
	 */
	private static final int UMDVB_MSG_CUE_PROG_DEL = 0;
	private static final int UMDVB_MSG_PROG_DEL = 1;
	private static final int UMDVB_MSG_CUE_PROG_CHANGE = 2;
	private static final int UMDVB_MSG_PROG_CHANGE = 3;
	private static final int UMDVB_MSG_PROG_ADD = 4;
	private static final int UMDVB_MSG_PROG_CHANGE_POS = 5;
	private static final int UMDVB_MSG_PROG_CHANGE_SORT = 6;
	private static final int UMDVB_MSG_PROG_ALL_CLEAR = 7;
	private static final int UMDVB_MSG_PROG_VERSION_CHANGE = 8;
	private static final int UMDVB_MSG_PROG_ADD_FROM_PAT = 9;

	public interface ProgManagerEventListener{
		public abstract void onProgDeleted(int progId);
		public abstract void onProgModify(int progId);
		public abstract void onProgAdded();
		public abstract void onNitVersionModify();
	}

	public native int getAllChannelCount();
	public native DvbChannelInfo getChannelDataByIDs(int orgId, int tsId, int svrId);

	public native DvbTpInfo[] getAllTPInfo();
	public native DvbTpInfo getTPInfo(int tpId);
	
	public native DvbChannelInfo[] getAllChannelData();
	public native DvbChannelInfo getChannelData(int progId);
	
	public native int updateChannelData(DvbChannelInfo dvbInfo);
	public native int updateChannelDataBatch(DvbChannelInfo[] dvbInfo);
	
	public native int deleteChannel(int progId);
	public native int deleteAllChannel();
	
	public native int swapChannelProgID(int srgNo, int destNo);
	
	public native int getVolumeByprogid(int channelIndex);
	public native int setVolumeByprogid(int channelIndex, int volume);
	public native int setGlobalvolumeControl(boolean enable);
	


	public native DvbNetworkInfo[] getNetworkList();

	public native DvbBouquetInfo[] getBouquetList();


	public native int setLastChannelProgID(int mode, int progId);
	public native int getLastChannelProgID(int mode);
	
	public static native int registProgManagerCallback();
	public static native int unregistProgManagerCallback();

	/**
	 * Reads the first int only to log it, which moves the parcel's read position forward by four
	 * bytes.
	 */
	private static void callback(Parcel in) {
		Log.i(TAG, "ProgManager callBack fromNative: " + in.readInt());
	}

	/**
	 * The class lock covers only logging and posting; dispatch happens later on the main thread.
	 * Because the null check runs then, events still queued when the listener is cleared are
	 * dropped.
	 */
	private static synchronized void callbackFromJni(int event, int param) {
		Log.i(TAG, "ProgManager callback: " + event + " param = " + param);

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mProgManagerEventListener == null) {
					return;
				}

				// Example: event 1 with param 12 calls onProgDeleted(12). Codes 0 and 1 go to
				// onProgDeleted and codes 2 and 3 go to onProgModify, passing param in both cases;
				// code 9 goes to onProgAdded and code 8 to onNitVersionModify, neither passing
				// param.
				switch(event) {
				case UMDVB_MSG_PROG_DEL:
				case UMDVB_MSG_CUE_PROG_DEL:
					mProgManagerEventListener.onProgDeleted(param);
					break;

				case UMDVB_MSG_CUE_PROG_CHANGE:
				case UMDVB_MSG_PROG_CHANGE:
					mProgManagerEventListener.onProgModify(param);
					break;

				case UMDVB_MSG_PROG_ADD_FROM_PAT:
					mProgManagerEventListener.onProgAdded();
					break;

				case UMDVB_MSG_PROG_VERSION_CHANGE:
					mProgManagerEventListener.onNitVersionModify();
					break;

				// Codes 4 to 7 reach no listener method, and neither does any code outside 0 to 9.
				case UMDVB_MSG_PROG_ADD:
				case UMDVB_MSG_PROG_CHANGE_POS:
				case UMDVB_MSG_PROG_CHANGE_SORT:
				case UMDVB_MSG_PROG_ALL_CLEAR:
					break;
				}
			}
		});
	}

	/**
	 * Registers the native callback on every non-null call, not only the first.
	 */
	public void setOnSearchListener(ProgManagerEventListener listener) {
		mProgManagerEventListener = listener;
		if (listener != null) {
			registProgManagerCallback();
		} else {
			unregistProgManagerCallback();
		}
	}
}
