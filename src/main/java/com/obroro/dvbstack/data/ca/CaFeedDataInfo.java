package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;

/**
 * Data read from a mother card that a child card is fed with.
 */
public class CaFeedDataInfo implements DvbDataBase {
    public byte[] data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        data = parcel.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(data);
    }

    @Override
    public String toString() {
        return "{" + "data.length:" + (data != null ? data.length : 0) + "}";
    }
}
