/*
 * Client-side wrapper over a remote callback binder that can send a status bundle.
 */
package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import oblanex.h0_2;
import oblanex.j0_2;

public final class AssetPackCallbackProxy extends h0_2 {
    public AssetPackCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
    }

    /**
     * Writes the int 1 and then the bundle into the parcel obtained from p, and sends it with code
     * 3 through S.
     */
    public final void onStatus(Bundle bundle) {
        Parcel data = p();
        int i = j0_2.a;
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        S(3, data);
    }
}
