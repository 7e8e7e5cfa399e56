package stubs.dvb;

import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Robolectric's ServiceManager, which also knows the set-top box's DVB service "dvbstack" while the DVB stand-in
 * is switched on (DvbStandIn.switchOn()); every other service is Robolectric's.
 */
@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowDvbServiceManager extends ShadowServiceManager {

    @Implementation
    protected static IBinder getService(String name) {
        return DvbStandIn.SERVICE.equals(name) ? DvbStandIn.binder() : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static IBinder checkService(String name) {
        return DvbStandIn.SERVICE.equals(name) ? DvbStandIn.binder() : ShadowServiceManager.checkService(name);
    }
}
