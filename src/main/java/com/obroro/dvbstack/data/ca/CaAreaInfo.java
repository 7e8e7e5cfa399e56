package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;

/**
 * Area of the smart card: the region code the operator wrote and whether the card is bound to it.
 */
public class CaAreaInfo implements DvbDataBase {
    public int areaCode; // region code
    public int status; // 1 = the card is bound to this area

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        areaCode = parcel.readInt();
        status = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(areaCode);
        parcel.writeInt(status);
    }

    @Override
    public String toString() {
        return "{" + "areaCode:" + areaCode + ", status:" + status + "}";
    }
}
