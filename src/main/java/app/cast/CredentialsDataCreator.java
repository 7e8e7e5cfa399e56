package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.CredentialsData;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialsDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringField1 = null;
        String stringField2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0001') {
                stringField1 = SafeParcelReader.createString(parcel, readInt);
            } else if (c != '\u0002') {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                stringField2 = SafeParcelReader.createString(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new com.google.android.gms.cast.CredentialsData(stringField1, stringField2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialsData[i];
    }
}
