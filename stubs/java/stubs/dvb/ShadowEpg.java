package stubs.dvb;

import com.obroro.dvbstack.Epg;
import com.obroro.dvbstack.data.DvbEpgEventInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in of libdvbstack_jni for com.obroro.dvbstack.Epg (see DvbStandIn). */
@Implements(value = Epg.class, isInAndroidSdk = false)
public class ShadowEpg {

    @Implementation
    protected static int registUpdateCallback() {
        DvbStandIn.setEpgCallback(true);
        return 0;
    }

    @Implementation
    protected static int unregistUpdateCallback() {
        DvbStandIn.setEpgCallback(false);
        return 0;
    }

    @Implementation
    protected DvbEpgEventInfo[] getPfEvent(int orgNetId, int tsId, int serviceId) {
        return DvbStandIn.pfEvents(orgNetId, tsId, serviceId);
    }

    @Implementation
    protected DvbEpgEventInfo[] getSchEvent(int orgNetId, int tsId, int serviceId) {
        return DvbStandIn.scheduleEvents(orgNetId, tsId, serviceId);
    }

    @Implementation
    protected String getSchEventDetails(int orgNetId, int tsId, int serviceId, int eventId) {
        return DvbStandIn.eventDetails(orgNetId, tsId, serviceId, eventId);
    }
}
