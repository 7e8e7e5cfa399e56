package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * Text of a mail of the CA mailbox (Ca.getEmailContentByIndex).
 */
public class CaEmailContent implements DvbDataBase {
    public String title;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        title = DvbDataUtils.readStringFromParcel(parcel);
        content = DvbDataUtils.readStringFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DvbDataUtils.writeStringToParcel(parcel, title);
        DvbDataUtils.writeStringToParcel(parcel, content);
    }

    @Override
    public String toString() {
        return "{" + "title:" + title + ", content:" + content + "}";
    }
}
