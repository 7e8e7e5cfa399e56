package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaLiveSeekableRange;

import v8.ParcelReader;

public final class MediaLiveSeekableRangeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        long longField2 = 0;
        long longField3 = 0;
        boolean flagField4 = false;
        boolean flagField5 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0002') {
                longField2 = ParcelReader.readLong(readInt, parcel);
            } else if (c == '\u0003') {
                longField3 = ParcelReader.readLong(readInt, parcel);
            } else if (c == '\u0004') {
                flagField4 = ParcelReader.readBoolean(readInt, parcel);
            } else if (c != '\u0005') {
                ParcelReader.skipField(readInt, parcel);
            } else {
                flagField5 = ParcelReader.readBoolean(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new com.google.android.gms.cast.MediaLiveSeekableRange(longField2, longField3, flagField4, flagField5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaLiveSeekableRange[i];
    }
}
