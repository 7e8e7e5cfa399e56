package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;

import v8.ParcelReader;

public final class MediaInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String stringField2 = null;
        String stringField4 = null;
        com.google.android.gms.cast.MediaMetadata mediaMetadata = null;
        ArrayList mediaTracks = null;
        com.google.android.gms.cast.TextTrackStyle textTrackStyle = null;
        String stringField9 = null;
        ArrayList adBreaks = null;
        ArrayList adBreakClips = null;
        String stringField12 = null;
        com.google.android.gms.cast.VastAdsRequest vastAdsRequest = null;
        String stringField15 = null;
        String stringField16 = null;
        String stringField17 = null;
        String stringField18 = null;
        int intField3 = 0;
        long longField6 = 0;
        long longField14 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    stringField2 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0003':
                    intField3 = ParcelReader.readInt(readInt, parcel);
                    break;
                case '\u0004':
                    stringField4 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0005':
                    mediaMetadata = ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.cast.MediaMetadata.CREATOR);
                    break;
                case '\u0006':
                    longField6 = ParcelReader.readLong(readInt, parcel);
                    break;
                case '\u0007':
                    mediaTracks = ParcelReader.readTypedList(parcel, readInt, com.google.android.gms.cast.MediaTrack.CREATOR);
                    break;
                case '\b':
                    textTrackStyle = ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.cast.TextTrackStyle.CREATOR);
                    break;
                case '\t':
                    stringField9 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\n':
                    adBreaks = ParcelReader.readTypedList(parcel, readInt, com.google.android.gms.cast.AdBreakInfo.CREATOR);
                    break;
                case '\u000b':
                    adBreakClips = ParcelReader.readTypedList(parcel, readInt, com.google.android.gms.cast.AdBreakClipInfo.CREATOR);
                    break;
                case '\f':
                    stringField12 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\r':
                    vastAdsRequest = ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.cast.VastAdsRequest.CREATOR);
                    break;
                case '\u000e':
                    longField14 = ParcelReader.readLong(readInt, parcel);
                    break;
                case '\u000f':
                    stringField15 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0010':
                    stringField16 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0011':
                    stringField17 = ParcelReader.readString(readInt, parcel);
                    break;
                case '\u0012':
                    stringField18 = ParcelReader.readString(readInt, parcel);
                    break;
                default:
                    ParcelReader.skipField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return new com.google.android.gms.cast.MediaInfo(stringField2, intField3, stringField4, mediaMetadata, longField6, mediaTracks, textTrackStyle, stringField9, adBreaks, adBreakClips, stringField12, vastAdsRequest, longField14, stringField15, stringField16, stringField17, stringField18);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaInfo[i];
    }
}
