package stubs.dvb;

import com.obroro.dvbstack.ProgManager;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbTpInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in of libdvbstack_jni for com.obroro.dvbstack.ProgManager (see DvbStandIn). */
@Implements(value = ProgManager.class, isInAndroidSdk = false)
public class ShadowProgManager {

    @Implementation
    protected static int registProgManagerCallback() {
        DvbStandIn.setProgCallback(true);
        return 0;
    }

    @Implementation
    protected static int unregistProgManagerCallback() {
        DvbStandIn.setProgCallback(false);
        return 0;
    }

    @Implementation
    protected int getAllChannelCount() {
        return DvbStandIn.channelCount();
    }

    @Implementation
    protected DvbChannelInfo[] getAllChannelData() {
        return DvbStandIn.channels();
    }

    @Implementation
    protected DvbChannelInfo getChannelData(int progId) {
        return DvbStandIn.channel(progId);
    }

    @Implementation
    protected DvbChannelInfo getChannelDataByIDs(int orgId, int tsId, int svrId) {
        return DvbStandIn.channel(orgId, tsId, svrId);
    }

    @Implementation
    protected DvbTpInfo[] getAllTPInfo() {
        return DvbStandIn.transponders();
    }

    @Implementation
    protected DvbTpInfo getTPInfo(int tpId) {
        return DvbStandIn.transponder(tpId);
    }

    @Implementation
    protected int updateChannelData(DvbChannelInfo dvbInfo) {
        return DvbStandIn.updateChannel(dvbInfo);
    }

    @Implementation
    protected int deleteChannel(int progId) {
        return DvbStandIn.deleteChannel(progId);
    }

    @Implementation
    protected int deleteAllChannel() {
        return DvbStandIn.deleteAllChannels();
    }
}
