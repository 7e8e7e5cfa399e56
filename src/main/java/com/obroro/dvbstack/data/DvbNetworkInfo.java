/*
 * Carries a network's ID and name through a Parcel as an int, then a length-prefixed UTF-8 string,
 * read back in the same order; the fields are package-private.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbNetworkInfo implements DvbDataBase {

	int networkID;
	String networkName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(networkID);
		DvbDataUtils.writeStringToParcel(dest, networkName);
	}

	@Override
	public void readFromParcel(Parcel p) {
		this.networkID = p.readInt();
		this.networkName = DvbDataUtils.readStringFromParcel(p);
	}

	@Override
	public String toString() {
		return "DvbNetworkInfo{" +
				"networkID=" + networkID + ", networkName='" + networkName + '\'' + '}';
	}

}
