package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.CredentialsData;

import v8.ParcelReader;

public final class CredentialsDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String stringField1 = null;
        String stringField2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                stringField1 = ParcelReader.readString(readInt, parcel);
            } else if (c != '\u0002') {
                ParcelReader.skipField(readInt, parcel);
            } else {
                stringField2 = ParcelReader.readString(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new com.google.android.gms.cast.CredentialsData(stringField1, stringField2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialsData[i];
    }
}
