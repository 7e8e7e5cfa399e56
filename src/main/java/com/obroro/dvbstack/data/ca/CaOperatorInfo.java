package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * An operator the card knows.
 */
public class CaOperatorInfo implements DvbDataBase {
    public int operatorId;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        operatorId = parcel.readInt();
        name = DvbDataUtils.readStringFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(operatorId);
        DvbDataUtils.writeStringToParcel(parcel, name);
    }

    @Override
    public String toString() {
        return "{" + "operatorId:" + operatorId + ", name:" + name + "}";
    }
}
