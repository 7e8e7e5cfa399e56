package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import v8.ParcelReader;

public final class AdBreakClipInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String stringField2 = null;
        String stringField3 = null;
        long longField4 = 0;
        String stringField5 = null;
        String stringField6 = null;
        String stringField7 = null;
        String stringField8 = null;
        String stringField9 = null;
        String stringField10 = null;
        long longField11 = 0;
        String stringField12 = null;
        com.google.android.gms.cast.VastAdsRequest vastAdsRequest = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    stringField2 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0003':
                    stringField3 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0004':
                    longField4 = ParcelReader.readLong(readInt, parcel);
                    break;
                case '\u0005':
                    stringField5 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0006':
                    stringField6 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0007':
                    stringField7 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\b':
                    stringField8 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\t':
                    stringField9 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\n':
                    stringField10 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u000b':
                    longField11 = ParcelReader.readLong(readInt, parcel);
                    break;
                case '\f':
                    stringField12 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\r':
                    vastAdsRequest = ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.cast.VastAdsRequest.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new com.google.android.gms.cast.AdBreakClipInfo(stringField2, stringField3, longField4, stringField5, stringField6, stringField7, stringField8, stringField9, stringField10, longField11, stringField12, vastAdsRequest);
    }

    @Override
    public final Object[] newArray(int i) {
        return new com.google.android.gms.cast.AdBreakClipInfo[i];
    }
}
