package app.event;

import com.google.android.gms.internal.ads.ed1;
import com.google.android.gms.internal.ads.qk0;

import notification.Event;
import player.ChannelSwitcher;

public final
class SwitchToChannelData
        implements
        Event,
        qk0 {

    public final int channelType;

    public SwitchToChannelData(int logicalChannelNumber) {
        this.channelType = 1;
        this.logicalChannelNumber = logicalChannelNumber;
    }

    @Override
    public final void a(Object obj) {
        ((ChannelSwitcher) obj).switchTo(logicalChannelNumber);
    }

    public final int logicalChannelNumber;


    public SwitchToChannelData(ed1 ed) {
        this.channelType = 2;
        logicalChannelNumber = ed.a;
    }

    @Override
    public String toString() {
        switch (channelType) {
            case 0:
                final StringBuilder sb = new StringBuilder("SwitchToChannelData{");
                sb.append("logicalChannelNumber=").append(logicalChannelNumber);
                sb.append('}');
                return sb.toString();

            default:
                return super.toString();
        }
    }
}
