package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDateTime;
import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * Feeding state of a child card for an operator.
 */
public class CaOperatorChildStatus implements DvbDataBase {
    public boolean isChild;
    public int delayTime; // hours a child may run without feeding
    public DvbDateTime lastFeedTime = new DvbDateTime();
    public String parentCardNo;
    public boolean canFeed;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        isChild = DvbDataUtils.readBooleanFromParcel(parcel);
        delayTime = parcel.readInt();
        lastFeedTime.readFromParcel(parcel);
        parentCardNo = DvbDataUtils.readStringFromParcel(parcel);
        canFeed = DvbDataUtils.readBooleanFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DvbDataUtils.writeBooleanToParcel(parcel, isChild);
        parcel.writeInt(delayTime);
        lastFeedTime.writeToParcel(parcel, flags);
        DvbDataUtils.writeStringToParcel(parcel, parentCardNo);
        DvbDataUtils.writeBooleanToParcel(parcel, canFeed);
    }

    @Override
    public String toString() {
        return "{" + "isChild:" + isChild + ", delayTime:" + delayTime + ", lastFeedTime:" + lastFeedTime + ", parentCardNo:" + parentCardNo + ", canFeed:" + canFeed + "}";
    }
}
