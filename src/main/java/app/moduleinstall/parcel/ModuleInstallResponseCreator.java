/*
 * Rebuilds a ModuleInstallResponse from a Parcel, reading ints while the parcel position is below
 * u and taking their low 16 bits as the field number. Here field 1 is the int and field 2 the
 * boolean, the reverse of the availability creator; other numbers go to a_2.t, and fields that
 * never appear stay 0 and false.
 */
package app.moduleinstall.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import v8.a_2;

public final class ModuleInstallResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        boolean z = false;
        int i = 0;
        int u = a_2.u(parcel);
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    a_2.t(readInt, parcel);
                } else {
                    z = a_2.m(readInt, parcel);
                }
            } else {
                i = a_2.q(readInt, parcel);
            }
        }
        a_2.l(u, parcel);
        return new ModuleInstallResponse(i, z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ModuleInstallResponse[i];
    }
}
