/*
 * Holds one audio track's PID and language. It moves them through a Parcel as an int followed by a
 * length-prefixed UTF-8 string.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DVBAudioTrackInfo implements DvbDataBase {

	public int pid;
	public String language;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pid);
		DvbDataUtils.writeStringToParcel(dest, language);
	}

	@Override
	public void readFromParcel(Parcel p) {
		pid = p.readInt();
		language = DvbDataUtils.readStringFromParcel(p);
	}

	@Override
	public String toString() {
		return "DVBAudioTrackInfo{" + "pid=" + pid
				+ ", language='" + language + '\'' + '}';
	}

}
