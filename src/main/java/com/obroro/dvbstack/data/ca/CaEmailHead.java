package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * Head of a mail of the CA mailbox.
 */
public class CaEmailHead implements DvbDataBase {
    public int index; // mail index in the mailbox
    public String title;
    public int createTime; // seconds since 1970
    public int importance;
    public boolean isNew; // not read yet

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        index = parcel.readInt();
        title = DvbDataUtils.readStringFromParcel(parcel);
        createTime = parcel.readInt();
        importance = parcel.readInt();
        isNew = DvbDataUtils.readBooleanFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(index);
        DvbDataUtils.writeStringToParcel(parcel, title);
        parcel.writeInt(createTime);
        parcel.writeInt(importance);
        DvbDataUtils.writeBooleanToParcel(parcel, isNew);
    }

    @Override
    public String toString() {
        return "{" + "index:" + index + ", title:" + title + ", createTime:" + createTime + ", importance:" + importance + ", isNew:" + isNew + "}";
    }
}
