package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDateTime;
import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * An IPP (impulse pay-per-view) product offered or booked on the card.
 */
public class CaIppInfo implements DvbDataBase {
    public int productId;
    public int slotId; // wallet it is paid from
    public int price;
    public int bookedFlag; // 1 = booked
    public boolean canTape; // may be recorded
    public DvbDateTime expiredDate = new DvbDateTime();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        productId = parcel.readInt();
        slotId = parcel.readInt();
        price = parcel.readInt();
        bookedFlag = parcel.readInt();
        canTape = DvbDataUtils.readBooleanFromParcel(parcel);
        expiredDate.readFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(productId);
        parcel.writeInt(slotId);
        parcel.writeInt(price);
        parcel.writeInt(bookedFlag);
        DvbDataUtils.writeBooleanToParcel(parcel, canTape);
        expiredDate.writeToParcel(parcel, flags);
    }

    @Override
    public String toString() {
        return "{" + "productId:" + productId + ", slotId:" + slotId + ", price:" + price + ", bookedFlag:" + bookedFlag + ", canTape:" + canTape + ", expiredDate:" + expiredDate + "}";
    }
}
