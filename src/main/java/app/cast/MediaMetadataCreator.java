package app.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

import v8.ParcelReader;

public final class MediaMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ArrayList images = null;
        int intField4 = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0002') {
                images = ParcelReader.readTypedList(parcel, readInt, WebImage.CREATOR);
            } else if (c == '\u0003') {
                bundle = ParcelReader.readBundle(readInt, parcel);
            } else if (c != '\u0004') {
                ParcelReader.skipField(readInt, parcel);
            } else {
                intField4 = ParcelReader.readInt(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new com.google.android.gms.cast.MediaMetadata(images, bundle, intField4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaMetadata[i];
    }
}
