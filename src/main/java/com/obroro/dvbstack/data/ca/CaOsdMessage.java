package com.obroro.dvbstack.data.ca;

import android.os.Parcel;

import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbDataUtils;

/**
 * OSD message that the CA module asks to show (payload of CaEvent UMSG_TFCA_MSG_SHOW_OSD_MESSAGE).
 */
public class CaOsdMessage implements DvbDataBase {
    public int style; // 1 = top, 2 = bottom, 3 = full screen
    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        style = parcel.readInt();
        message = DvbDataUtils.readStringFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(style);
        DvbDataUtils.writeStringToParcel(parcel, message);
    }

    @Override
    public String toString() {
        return "{" + "style:" + style + ", message:" + message + "}";
    }
}
