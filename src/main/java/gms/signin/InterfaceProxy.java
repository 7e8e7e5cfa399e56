/*
 * Holds a remote IBinder with an interface descriptor string and returns that binder from
 * asBinder.
 */
package gms.signin;

import android.os.IBinder;
import android.os.IInterface;

public class InterfaceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public InterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
