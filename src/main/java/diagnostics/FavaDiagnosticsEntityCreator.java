/*
 * Rebuilds a FavaDiagnosticsEntity from safe-parcel data: it reads the object header to find where
 * the object ends, then reads field headers until that point. Field 1 and field 3 are ints and
 * field 2 is a string; unknown field ids are skipped. The constructor receives them as field 1,
 * field 3, then field 2.
 */
package diagnostics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

import safeparcel.ParcelReader;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new FavaDiagnosticsEntity[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        String str = null;
        int i2 = 0;
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the field id.
            char c = (char) header;
            if (c == 1) {
                i2 = ParcelReader.readInt(header, parcel);
            } else if (c == 2) {
                str = ParcelReader.createString(header, parcel);
            } else if (c != 3) {
                ParcelReader.skipUnknownField(header, parcel);
            } else {
                i = ParcelReader.readInt(header, parcel);
            }
        }
        // Checks that reading stopped exactly at the object's end position.
        ParcelReader.ensureAtEnd(end, parcel);
        return new FavaDiagnosticsEntity(i2, i, str);
    }
}
