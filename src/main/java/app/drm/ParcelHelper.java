/*
 * Holds two small static helpers and a function that casts its argument to k_2 and returns it
 * unchanged; they share no state.
 */
package app.drm;

import android.os.Parcel;

import com.google.android.gms.internal.ads.xa_2;

import e6.k_2;

public final class ParcelHelper implements eb.d_2 {
    public static g9.a_2 readRemoteInterface(Parcel data, Parcel reply) {
        g9.a_2 nativeObj = g9.a_2.a_3.S(data.readStrongBinder());
        xa_2.b(reply);
        return nativeObj;
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending.
     */
    public static StringBuilder joinToBuilder(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    @Override
    public Object apply(Object obj) {
        k_2 sc = (k_2) obj;
        return sc;
    }
}
