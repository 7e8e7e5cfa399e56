/*
 * Receives incoming binder calls for the extraction service and dispatches them by transaction
 * code. Codes 2 and 3 each read a Bundle and a callback binder from the parcel. Code 2 forwards
 * both to the concrete service's S method, while code 3 is handled here and answered through the
 * callback. Any other code returns false.
 */
package oblanex;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import oblanex.i0_2;
import oblanex.j0_2;
import oblanex.w_2;

public abstract class AssetPackExtractionStub extends i0_2 {
    public AssetPackExtractionStub() {
        super("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionService");
    }

    /**
     * Both branches cast this to u_2, so the concrete subclass must be that type.
     */
    @Override
    public final boolean p(int i, Parcel parcel) {
        AssetPackCallbackProxy callback;
        AssetPackCallbackProxy callback2;
        if (i != 2) {
            if (i != 3) {
                return false;
            }
            Bundle bundle = (Bundle) j0_2.a(parcel, Bundle.CREATOR);
            IBinder binder = parcel.readStrongBinder();
            // A binder owned by this process yields its local implementation, which is reused if
            // it is an AssetPackCallbackProxy. Any other binder is wrapped in a new proxy.
            if (binder == null) {
                callback2 = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
                if (localInterface instanceof AssetPackCallbackProxy) {
                    callback2 = (AssetPackCallbackProxy) localInterface;
                } else {
                    callback2 = new AssetPackCallbackProxy(binder);
                }
            }
            com.google.android.play.core.oblanex.u_2 service = (com.google.android.play.core.oblanex.u_2) this;
            service.a.a("clearAssetPackStorage AIDL call", new Object[0]);
            Context context = service.c;
            // Only when both checks on the service context pass is y_2.g called and the callback
            // answered with code 4 and an empty bundle. Otherwise onStatus sends an empty bundle
            // with code 3.
            if (w_2.b(context) && w_2.a(context)) {
                com.google.android.play.core.oblanex.y_2.g(service.d.d());
                Bundle resultBundle = new Bundle();
                Parcel data = callback2.p();
                data.writeInt(1);
                resultBundle.writeToParcel(data, 0);
                callback2.S(4, data);
            } else {
                callback2.onStatus(new Bundle());
            }
        } else {
            Bundle requestBundle = (Bundle) j0_2.a(parcel, Bundle.CREATOR);
            IBinder binder2 = parcel.readStrongBinder();
            if (binder2 == null) {
                callback = null;
            } else {
                IInterface localInterface2 = binder2.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
                if (localInterface2 instanceof AssetPackCallbackProxy) {
                    callback = (AssetPackCallbackProxy) localInterface2;
                } else {
                    callback = new AssetPackCallbackProxy(binder2);
                }
            }
            ((com.google.android.play.core.oblanex.u_2) this).S(requestBundle, callback);
        }
        // Returning true tells the binder layer the transaction was consumed.
        return true;
    }
}
