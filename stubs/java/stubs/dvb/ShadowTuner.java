package stubs.dvb;

import com.obroro.dvbstack.Tuner;
import com.obroro.dvbstack.data.DvbTransSysInfo;
import com.obroro.dvbstack.data.DvbTunerStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in of libdvbstack_jni for com.obroro.dvbstack.Tuner: one cable tuner (see DvbStandIn). */
@Implements(value = Tuner.class, isInAndroidSdk = false)
public class ShadowTuner {

    @Implementation
    protected int getTunerCount() {
        return 1;
    }

    @Implementation
    protected DvbTunerStatus getStatus(int tunerIndex) {
        return tunerIndex == 0 ? DvbStandIn.tunerStatus() : null;
    }

    @Implementation
    protected int lock(int tunerIndex, DvbTransSysInfo transSysInfo) {
        return tunerIndex == 0 && DvbStandIn.tune(transSysInfo) != null ? 0 : -1;
    }

    @Implementation
    protected boolean getLock(int tunerIndex) {
        return tunerIndex == 0 && DvbStandIn.isLocked();
    }

    @Implementation
    protected DvbTransSysInfo getTransSysInfo(int tunerIndex) {
        return tunerIndex == 0 ? DvbStandIn.tunedInfo() : null;
    }
}
