/*
 * Controls PVR recorders through native calls keyed by recorder id, plus no-argument overloads
 * that pass -1; getRecordTimeshiftStatus takes no id.
 */
package com.obroro.dvbstack;

import com.obroro.dvbstack.data.DvbPvrRecorderStatus;

public class PvrRecorder {

	public static final int DVB_MULTIPLAY_PROG_ID = 536870656;

	public native int resume(int recorderId);
	public native int pause(int recorderId);
	public native int start(int recorderId);
	public native int stop(int recorderId);
	public native int attachPlayer(int recorderId);
	public native DvbPvrRecorderStatus getRecordStatus(int recorderId);
	public native DvbPvrRecorderStatus getRecordTimeshiftStatus();
	public native int detachPlayer(int recorderId);

	/**
	 * Each no-argument overload from here on forwards -1 to the native method of the same name and
	 * returns its result unchanged.
	 */
	public int resume() {
		return resume(-1);
	}
	public int pause() {
		return pause(-1);
	}
	public int stop() {
		return stop(-1);
	}
	public int start() {
		return start(-1);
	}
	public int attachPlayer(){
		return attachPlayer(-1);
	}
	public int detachPlayer(){
		return detachPlayer(-1);
	}

	public DvbPvrRecorderStatus getRecordStatus(){
		return getRecordStatus(-1);
	}

}
