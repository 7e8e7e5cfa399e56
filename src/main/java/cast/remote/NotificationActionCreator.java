/*
 * Rebuilds a NotificationAction from a Parcel in the SafeParcel layout. It reads the header, which
 * gives the end position, then loops over tagged fields until that end. Field 2 becomes the action
 * string, 3 the icon int and 4 the description. Any other id is skipped, and fields not present
 * keep null or 0.
 */
package cast.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.NotificationAction;

import safeparcel.ParcelReader;

public final class NotificationActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String action = null;
        String description = null;
        int icon = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which are used as the field id.
            char fieldId = (char) header;
            if (fieldId == 2) {
                action = ParcelReader.readString(header, parcel);
            } else if (fieldId != 3) {
                if (fieldId != 4) {
                    ParcelReader.skipField(header, parcel);
                } else {
                    description = ParcelReader.readString(header, parcel);
                }
            } else {
                icon = ParcelReader.readInt(header, parcel);
            }
        }
        // Checks the reader finished exactly at the end position from readHeader.
        ParcelReader.finishHeader(end, parcel);
        return new NotificationAction(action, icon, description);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NotificationAction[size];
    }
}
