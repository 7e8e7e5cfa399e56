/*
 * Native bindings for PVR management: listing USB disks and playback records, reading and writing
 * parameters through Parcels, editing or deleting playback entries, and choosing the current disk
 * and partition. Every method is final and native, and the class holds no Java state.
 */
package com.obroro.dvbstack;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbPvrPlaybackInfo;
import com.obroro.dvbstack.data.DvbPvrUdiskInfo;

public class PvrManager {
	/**
	 * Selectors for getParameter and setParameter: even codes read a setting and the next odd code
	 * writes it, so 6 and 7 form the pair for recording enable.
	 */
	public static final int PVRMNG_Param_getDefaultShiftimeEnable = 0;
	public static final int PVRMNG_Param_setDefaultShiftimeEnable = 1;
	public static final int PVRMNG_Param_getShiftime2RecEnable = 2;
	public static final int PVRMNG_Param_setShiftime2RecEnable = 3;
	public static final int PVRMNG_Param_getDvrMode = 4;
	public static final int PVRMNG_Param_setDvrMode = 5;
	public static final int PVRMNG_Param_getRecEnable = 6;
	public static final int PVRMNG_Param_setRecEnable = 7;
	public static final int PVRMNG_Param_getRecTpEnable = 8;
	public static final int PVRMNG_Param_setRecTpEnable = 9;


	public final native DvbPvrUdiskInfo[] getUdiskInfos();
	public final native DvbPvrPlaybackInfo[] getPlaybackInfos();
	/**
	 * select picks the parameter and the value travels in the Parcel; the boolean result comes
	 * from native code.
	 */
	public final native boolean getParameter(int select, Parcel out);
	public final native boolean setParameter(int select, Parcel in);
	public final native int setPlaybackInfoByID(int position, DvbPvrPlaybackInfo record);
	public final native int delPlaybackByIndex(int index);
	public final native int getCurUdiskID();
	public final native int getCurPartionID();
	public final native boolean setCurUdisk(int index, int partitionIndex);

}
