package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import v8.ParcelReader;

public final class MediaLoadRequestDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        com.google.android.gms.cast.MediaInfo mediaInfo = null;
        com.google.android.gms.cast.MediaQueueData mediaQueueData = null;
        Boolean bool = null;
        long[] longArrayField7 = null;
        String stringField9 = null;
        String stringField10 = null;
        String stringField11 = null;
        String stringField12 = null;
        long longField5 = 0;
        long longField13 = 0;
        double doubleField6 = 0.0d;
        String jsonString = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    mediaInfo = ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.cast.MediaInfo.CREATOR);
                    break;
                case '\u0003':
                    mediaQueueData = ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.cast.MediaQueueData.CREATOR);
                    break;
                case '\u0004':
                    int size = ParcelReader.readSize(readInt, parcel);
                    if (size == 0) {
                        bool = null;
                        break;
                    } else {
                        ParcelReader.checkSize(parcel, size, 4);
                        bool = Boolean.valueOf(parcel.readInt() != 0);
                        break;
                    }
                case '\u0005':
                    longField5 = ParcelReader.readLong(readInt, parcel);
                    break;
                case '\u0006':
                    doubleField6 = ParcelReader.readDouble(readInt, parcel);
                    break;
                case '\u0007':
                    longArrayField7 = ParcelReader.readLongArray(readInt, parcel);
                    break;
                case '\b':
                    jsonString = ParcelReader.readString(readInt, parcel);
                    break;
                case '\t':
                    stringField9 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\n':
                    stringField10 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u000b':
                    stringField11 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\f':
                    stringField12 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\r':
                    longField13 = ParcelReader.readLong(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        Object staticValue = MediaLoadRequestData.s;
        Pattern pattern = q8.CastPatterns.pattern;
        JSONObject jsonObject = null;
        if (jsonString != null) {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException unused) {
            }
        }
        return new com.google.android.gms.cast.MediaLoadRequestData(mediaInfo, mediaQueueData, bool, longField5, doubleField6, longArrayField7, jsonObject, stringField9, stringField10, stringField11, stringField12, longField13);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaLoadRequestData[i];
    }
}
