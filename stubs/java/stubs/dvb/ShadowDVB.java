package stubs.dvb;

import com.obroro.dvbstack.DVB;
import com.obroro.dvbstack.data.KeyValueBundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in of libdvbstack_jni for com.obroro.dvbstack.DVB (see DvbStandIn). */
@Implements(value = DVB.class, isInAndroidSdk = false)
public class ShadowDVB {

    @Implementation
    protected KeyValueBundle getConfig(String[] keys) {
        return DvbStandIn.getConfig(keys);
    }

    @Implementation
    protected boolean setConfig(KeyValueBundle configs) {
        return DvbStandIn.setConfig(configs);
    }
}
