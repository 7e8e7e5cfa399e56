package stubs.dvb;

import com.obroro.dvbstack.DvbPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in of libdvbstack_jni for com.obroro.dvbstack.DvbPlayer: plays "dvb://progID" (see DvbStandIn). */
@Implements(value = DvbPlayer.class, isInAndroidSdk = false)
public class ShadowDvbPlayer {

    @Implementation
    protected int create() {
        return 0;
    }

    @Implementation
    protected int destroy() {
        return DvbStandIn.resetPlayer();
    }

    @Implementation
    protected int setNotifyCallback(boolean set) {
        DvbStandIn.setPlayerCallback(set);
        return 0;
    }

    @Implementation
    protected int setDataSourceNative(String path) {
        return DvbStandIn.setDataSource(path);
    }

    @Implementation
    protected int start() {
        return DvbStandIn.start();
    }

    @Implementation
    protected int stop() {
        return DvbStandIn.stop();
    }

    @Implementation
    protected int reset() {
        return DvbStandIn.resetPlayer();
    }

    @Implementation
    protected int getPlayerState() {
        return DvbStandIn.playerState();
    }

    @Implementation
    protected boolean getMute() {
        return DvbStandIn.getMute();
    }

    @Implementation
    protected int setMute(boolean m) {
        return DvbStandIn.setMute(m);
    }

    @Implementation
    protected int getVolume() {
        return DvbStandIn.getVolume();
    }

    @Implementation
    protected int setVolume(int v) {
        return DvbStandIn.setVolume(v);
    }
}
