package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import v8.ParcelReader;

public final class LaunchOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        boolean flagField2 = false;
        String stringField3 = null;
        com.google.android.gms.cast.CredentialsData credentialsData = null;
        boolean flagField4 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0002') {
                flagField2 = ParcelReader.readBoolean(readInt, parcel);
            } else if (c == '\u0003') {
                stringField3 = ParcelReader.readString(readInt, parcel);
            } else if (c == '\u0004') {
                flagField4 = ParcelReader.readBoolean(readInt, parcel);
            } else if (c != '\u0005') {
                ParcelReader.skipField(readInt, parcel);
            } else {
                credentialsData = ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.cast.CredentialsData.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new com.google.android.gms.cast.LaunchOptions(flagField2, stringField3, flagField4, credentialsData);
    }

    @Override
    public final Object[] newArray(int i) {
        return new com.google.android.gms.cast.LaunchOptions[i];
    }
}
