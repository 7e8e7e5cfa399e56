package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * Mother/child pairing of the card for an operator.
 */
public class CaMotherCardInfo implements DvbDataBase {
    public boolean isChild;
    public String motherCardNo; // number of the mother card

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        isChild = DvbDataUtils.readBooleanFromParcel(parcel);
        motherCardNo = DvbDataUtils.readStringFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DvbDataUtils.writeBooleanToParcel(parcel, isChild);
        DvbDataUtils.writeStringToParcel(parcel, motherCardNo);
    }

    @Override
    public String toString() {
        return "{" + "isChild:" + isChild + ", motherCardNo:" + motherCardNo + "}";
    }
}
