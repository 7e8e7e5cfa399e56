/*
 * Rebuilds a ModuleInstallStatusUpdate from a Parcel, reading ints while the parcel position is
 * below u and taking their low 16 bits as field numbers 1 to 5. Fields 1, 2 and 5 are ints and
 * fields 3 and 4 are nullable longs; all five go to the constructor in field order, and other
 * numbers go to a_2.t.
 */
package app.moduleinstall.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

import v8.a_2;

public final class ModuleInstallStatusUpdateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        Long l = null;
        Long l2 = null;
        int i2 = 0;
        int i3 = 0;
        int u = a_2.u(parcel);
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                i2 = a_2.q(readInt, parcel);
            } else if (c == 2) {
                i = a_2.q(readInt, parcel);
            } else if (c == 3) {
                int s = a_2.s(readInt, parcel);
                // A result of 0 from a_2.s leaves the long null; otherwise a_2.v gets s and 8, the
                // byte size of the long that readLong then takes.
                if (s == 0) {
                    l = null;
                } else {
                    a_2.v(parcel, s, 8);
                    l = Long.valueOf(parcel.readLong());
                }
            } else if (c == 4) {
                int s2 = a_2.s(readInt, parcel);
                if (s2 == 0) {
                    l2 = null;
                } else {
                    a_2.v(parcel, s2, 8);
                    l2 = Long.valueOf(parcel.readLong());
                }
            } else if (c != 5) {
                a_2.t(readInt, parcel);
            } else {
                i3 = a_2.q(readInt, parcel);
            }
        }
        a_2.l(u, parcel);
        // Fields that never appear stay 0 or null; for example, a parcel holding only field 5
        // yields (0, 0, null, null, that value).
        return new ModuleInstallStatusUpdate(i2, i, l, l2, i3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ModuleInstallStatusUpdate[i];
    }
}
