package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDateTime;
import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * An IPP programme that was watched.
 */
public class CaViewedIpp implements DvbDataBase {
    public String productName;
    public DvbDateTime startTime = new DvbDateTime();
    public int duration; // seconds
    public int price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        productName = DvbDataUtils.readStringFromParcel(parcel);
        startTime.readFromParcel(parcel);
        duration = parcel.readInt();
        price = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DvbDataUtils.writeStringToParcel(parcel, productName);
        startTime.writeToParcel(parcel, flags);
        parcel.writeInt(duration);
        parcel.writeInt(price);
    }

    @Override
    public String toString() {
        return "{" + "productName:" + productName + ", startTime:" + startTime + ", duration:" + duration + ", price:" + price + "}";
    }
}
