/*
 * Holds a subtitle stream's PID, language and description, parcelled as an int and two UTF-8
 * strings; a null string comes back as null.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DVBSubtLangInfo implements DvbDataBase {

	public int pid;
	public String language;
	public String description;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pid);
		DvbDataUtils.writeStringToParcel(dest, language);
		DvbDataUtils.writeStringToParcel(dest, description);
	}

	@Override
	public void readFromParcel(Parcel p) {
		pid = p.readInt();
		language = DvbDataUtils.readStringFromParcel(p);
		description = DvbDataUtils.readStringFromParcel(p);
	}

	@Override
	public String toString() {
		return "DVBSubtLangInfo{" + "pid=" + pid +
				", description=" + description +
				", language='" + language + '\'' + '}';
	}

}
