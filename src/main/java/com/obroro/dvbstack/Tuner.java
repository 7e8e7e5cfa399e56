/*
 * Native tuner access by index: tuner count, status, locking to a transmission system, lock state
 * and current transmission parameters.
 */
package com.obroro.dvbstack;

import com.obroro.dvbstack.data.DvbTransSysInfo;
import com.obroro.dvbstack.data.DvbTunerStatus;

public class Tuner {

	public native int getTunerCount();
	public native DvbTunerStatus getStatus(int tunerIndex);
	public native int lock(int tunerIndex, DvbTransSysInfo tansSysInfo);
	public native boolean getLock(int tunerIndex);
	public native DvbTransSysInfo getTransSysInfo(int tunerIndex);

}
