package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;

/**
 * Progress of a smart card update.
 */
public class CaSmcUpdateStatus implements DvbDataBase {
    public int mark; // step of the update
    public int progress; // percent

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        mark = parcel.readInt();
        progress = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mark);
        parcel.writeInt(progress);
    }

    @Override
    public String toString() {
        return "{" + "mark:" + mark + ", progress:" + progress + "}";
    }
}
