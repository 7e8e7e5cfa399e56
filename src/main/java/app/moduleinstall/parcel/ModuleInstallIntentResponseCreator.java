/*
 * Rebuilds a ModuleInstallIntentResponse from a Parcel, reading ints while the parcel position is
 * below u. Masking with 65535 keeps the low 16 bits as the field number. Only field 1 is read, as
 * a PendingIntent through PendingIntent.CREATOR, and any other number goes to a_2.t; the intent
 * stays null if field 1 never appears.
 */
package app.moduleinstall.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

import v8.a_2;

public final class ModuleInstallIntentResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int u = a_2.u(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 1) {
                a_2.t(readInt, parcel);
            } else {
                pendingIntent = a_2.f(parcel, readInt, PendingIntent.CREATOR);
            }
        }
        a_2.l(u, parcel);
        return new ModuleInstallIntentResponse(pendingIntent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ModuleInstallIntentResponse[i];
    }
}
