/*
 * Three untyped fields serve two roles, depending on the constructor. The no-arg form makes them
 * maps: register records key to value, value to key and key to index, and getValueOf reads the
 * index back. The other constructors store collaborators in the same fields: a() forwards the
 * three values stored by the u00 constructor to its receiver, and onFailure reports an error to
 * the listener stored by the iy constructor. Calling a method that doesn't match the constructor
 * used fails with a ClassCastException.
 */
package app.cast;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.hi0;
import com.google.android.gms.internal.ads.iy;
import com.google.android.gms.internal.ads.qk0;
import com.google.android.gms.internal.ads.tw;
import com.google.android.gms.internal.ads.u00;
import com.google.android.gms.internal.ads.w00;
import com.google.android.gms.internal.ads.z30;
import com.google.android.gms.internal.ads.zx;

import java.util.HashMap;
import java.util.Map;

public final class ResultRegistry implements a8.LoadCallback, qk0 {
    public final Object nameToIndex;
    public final Object nameToValue;
    public final Object valueToName;

    public ResultRegistry(iy owner, zx listener, tw extra) {
        this.nameToIndex = owner;
        this.nameToValue = listener;
        this.valueToName = extra;
    }

    /**
     * The field order differs from the first constructor: source goes to nameToValue, key to
     * valueToName and value to nameToIndex, the same order a() reads them back.
     */
    public ResultRegistry(u00 source, String key, String value) {
        this.nameToValue = source;
        this.valueToName = key;
        this.nameToIndex = value;
    }

    public ResultRegistry() {
        this.nameToValue = new HashMap();
        this.valueToName = new HashMap();
        this.nameToIndex = new HashMap();
    }

    @Override
    public final void a(Object receiver) {
        Object source = this.nameToValue;
        ((hi0) receiver).p((w00) source, (String) this.valueToName, (String) this.nameToIndex);
    }

    @Override
    public final void onFailure(q7.LoadError error) {
        try {
            ((zx) this.nameToValue).a(error.toInternalError());
        } catch (RemoteException e) {
            // The RemoteException is logged with an empty message and swallowed, so onFailure
            // never passes it on to its caller.
            z30.e("", e);
        }
    }

    public final int getValueOf(String key) {
        Integer index = (Integer) ((Map) this.nameToIndex).get(key);
        // An unregistered key returns 0, the same result as a key registered with index 0.
        return index != null ? index.intValue() : 0;
    }

    /**
     * Registering a key again overwrites its value and index, but the old value's reverse entry
     * stays in valueToName.
     */
    public final void register(int index, String key, String value) {
        ((Map) this.nameToValue).put(key, value);
        ((Map) this.valueToName).put(value, key);
        ((Map) this.nameToIndex).put(key, index);
    }
}
