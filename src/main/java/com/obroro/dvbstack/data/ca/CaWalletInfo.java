package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;

/**
 * A wallet (slot) of the card.
 */
public class CaWalletInfo implements DvbDataBase {
    public int slotId;
    public int creditLimit;
    public int balance;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        slotId = parcel.readInt();
        creditLimit = parcel.readInt();
        balance = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(slotId);
        parcel.writeInt(creditLimit);
        parcel.writeInt(balance);
    }

    @Override
    public String toString() {
        return "{" + "slotId:" + slotId + ", creditLimit:" + creditLimit + ", balance:" + balance + "}";
    }
}
