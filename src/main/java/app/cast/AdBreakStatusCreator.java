package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakStatus;

import v8.ParcelReader;

public final class AdBreakStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        long longField2 = 0;
        long longField3 = 0;
        String stringField4 = null;
        String stringField5 = null;
        long longField6 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0002') {
                longField2 = ParcelReader.readLong(readInt, parcel);
            } else if (c == '\u0003') {
                longField3 = ParcelReader.readLong(readInt, parcel);
            } else if (c == '\u0004') {
                stringField4 = ParcelReader.readString(readInt, parcel);
            } else if (c == '\u0005') {
                stringField5 = ParcelReader.readString(readInt, parcel);
            } else if (c != '\u0006') {
                ParcelReader.skipField(readInt, parcel);
            } else {
                longField6 = ParcelReader.readLong(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new AdBreakStatus(longField2, longField3, stringField4, stringField5, longField6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdBreakStatus[i];
    }
}
