/*
 * Starts muted playback of the first channel held by the tuner's program manager. Nothing happens
 * when the manager reports no channels or returns a null channel array.
 */
package app.dispatch;

import com.soldatec.android.streaming.tuner.obroro.TunerUM;
import com.obroro.dvbstack.DvbPlayer;
import com.obroro.dvbstack.ProgManager;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbTpInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.BuildInfo;

/**
 * Starts muted playback of the first stored DVB channel.
 */
public final class DvbAutoPlayTask implements Runnable {
    @Override
    public final void run() {
        TunerUM tunerUM = TunerUM.getInstance();
        tunerUM.getClass();
        int buildValue = BuildInfo.level;
        ProgManager manager = tunerUM.progManager;
        if (manager.getAllChannelCount() >= 1) {
            DvbChannelInfo[] allChannelData = manager.getAllChannelData();
            if (allChannelData != null) {
                List<DvbChannelInfo> asList = Arrays.asList(allChannelData);
                DvbTpInfo[] allTPInfo = manager.getAllTPInfo();
                new ArrayList();
                if (allTPInfo != null) {
                    Arrays.asList(allTPInfo);
                }
                String str = "dvb://" + asList.get(0).progID;
                // The player is created only on the first run and reused by later runs.
                if (tunerUM.dvbPlayer == null) {
                    tunerUM.dvbPlayer = new DvbPlayer();
                }
                tunerUM.dvbPlayer.setDataSource(str);
                // The player's mute state from before this task is kept in initFlag, and only then
                // is muting forced on and playback started.
                tunerUM.initFlag = tunerUM.dvbPlayer.getMute();
                tunerUM.dvbPlayer.setMute(true);
                tunerUM.dvbPlayer.start();
            }
        }
    }
}
