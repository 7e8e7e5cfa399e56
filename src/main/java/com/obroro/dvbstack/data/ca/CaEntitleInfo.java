package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDateTime;
import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * An entitlement of the smart card: a product the subscriber may watch and its period.
 */
public class CaEntitleInfo implements DvbDataBase {
    public int productId;
    public DvbDateTime beginDate = new DvbDateTime();
    public DvbDateTime expireDate = new DvbDateTime();
    public boolean canTape; // may be recorded

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        productId = parcel.readInt();
        beginDate.readFromParcel(parcel);
        expireDate.readFromParcel(parcel);
        canTape = DvbDataUtils.readBooleanFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(productId);
        beginDate.writeToParcel(parcel, flags);
        expireDate.writeToParcel(parcel, flags);
        DvbDataUtils.writeBooleanToParcel(parcel, canTape);
    }

    @Override
    public String toString() {
        return "{" + "productId:" + productId + ", beginDate:" + beginDate + ", expireDate:" + expireDate + ", canTape:" + canTape + "}";
    }
}
