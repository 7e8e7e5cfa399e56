package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;

/**
 * Whether a CA update is pending.
 */
public class CaUpdateStatus implements DvbDataBase {
    public int status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
    }

    @Override
    public String toString() {
        return "{" + "status:" + status + "}";
    }
}
