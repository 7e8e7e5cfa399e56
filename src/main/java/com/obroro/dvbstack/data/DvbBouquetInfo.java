/*
 * Carries a bouquet's network ID, bouquet ID and name through a Parcel; the fields are
 * package-private, so only code in this package can set them.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbBouquetInfo implements DvbDataBase {

	int networkID;
	int bouquetID;
	String bouquetName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(networkID);
		dest.writeInt(bouquetID);
		DvbDataUtils.writeStringToParcel(dest, bouquetName);
	}

	@Override
	public void readFromParcel(Parcel p) {
		this.networkID = p.readInt();
		this.bouquetID = p.readInt();
		this.bouquetName = DvbDataUtils.readStringFromParcel(p);
	}

	@Override
	public String toString() {
		return "DvbBouquetInfo{" + "networkID=" + networkID +
				", bouquetID=" + bouquetID +
				", bouquetName='" + bouquetName + '\'' + '}';
	}

}
