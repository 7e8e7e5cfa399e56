package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaError;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import v8.ParcelReader;

public final class MediaErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String stringField2 = null;
        Integer integerField4 = null;
        String stringField5 = null;
        long longField3 = 0L;
        String jsonString = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == '\u0002') {
                stringField2 = ParcelReader.readString(readInt, parcel);
            } else if (c == '\u0003') {
                longField3 = ParcelReader.readLong(readInt, parcel);
            } else if (c == '\u0004') {
                int size = ParcelReader.readSize(readInt, parcel);
                if (size == 0) {
                    integerField4 = null;
                } else {
                    ParcelReader.checkSize(parcel, size, 4);
                    integerField4 = Integer.valueOf(parcel.readInt());
                }
            } else if (c == '\u0005') {
                stringField5 = ParcelReader.readString(readInt, parcel);
            } else if (c != '\u0006') {
                ParcelReader.skipField(readInt, parcel);
            } else {
                jsonString = ParcelReader.readString(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        Pattern pattern = q8.CastPatterns.pattern;
        JSONObject jsonObject = null;
        if (jsonString != null) {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException unused) {
            }
        }
        return new com.google.android.gms.cast.MediaError(stringField2, longField3, integerField4, stringField5, jsonObject);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaError[i];
    }
}
