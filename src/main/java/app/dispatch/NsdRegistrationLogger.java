/*
 * NSD registration listener that only logs the four registration outcomes under the
 * RemoteControlService tag and changes no state. On failure the error code is appended directly
 * after 'error'; for example, code 3 logs 'error3'.
 */
package app.dispatch;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

public final class NsdRegistrationLogger implements NsdManager.RegistrationListener {
    @Override
    public final void onRegistrationFailed(NsdServiceInfo service, int errorCode) {
        Log.i("RemoteControlService", "error" + errorCode);
    }
    @Override
    public final void onServiceRegistered(NsdServiceInfo service) {
        Log.i("RemoteControlService", "Servicio registrado");
    }
    @Override
    public final void onServiceUnregistered(NsdServiceInfo service) {
        Log.i("RemoteControlService", "onServiceUnregistered");
    }
    @Override
    public final void onUnregistrationFailed(NsdServiceInfo service, int errorCode) {
        Log.i("RemoteControlService", "error" + errorCode);
    }
}
