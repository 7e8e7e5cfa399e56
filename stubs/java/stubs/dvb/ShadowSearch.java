package stubs.dvb;

import com.obroro.dvbstack.Search;
import com.obroro.dvbstack.data.DvbRescanInfo;
import com.obroro.dvbstack.data.DvbTransSysInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in of libdvbstack_jni for com.obroro.dvbstack.Search (see DvbStandIn). */
@Implements(value = Search.class, isInAndroidSdk = false)
public class ShadowSearch {

    @Implementation
    protected static int registSearchCallback() {
        DvbStandIn.setSearchCallback(true);
        return 0;
    }

    @Implementation
    protected static int unregistSearchCallback() {
        DvbStandIn.setSearchCallback(false);
        return 0;
    }

    @Implementation
    protected DvbTransSysInfo getMainFreq() {
        return DvbStandIn.getMainFreq();
    }

    @Implementation
    protected int setMainFreq(DvbTransSysInfo transSysInfo) {
        return DvbStandIn.setMainFreq(transSysInfo);
    }

    @Implementation
    protected DvbRescanInfo getRescanInfo() {
        return DvbStandIn.rescanInfo();
    }

    @Implementation
    protected int manualSearch(DvbTransSysInfo transSysInfo) {
        return DvbStandIn.search(transSysInfo, null, false);
    }

    @Implementation
    protected int autoSearch(DvbTransSysInfo transSysInfo) {
        return DvbStandIn.search(transSysInfo, null, true);
    }

    @Implementation
    protected int bandSearch(DvbTransSysInfo start, DvbTransSysInfo end) {
        return DvbStandIn.search(start, end, false);
    }

    @Implementation
    protected int stopSearch() {
        return DvbStandIn.stopSearch();
    }
}
