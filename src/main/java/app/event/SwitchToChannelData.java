/*
 * Event carrying a logical channel number. The constructor fixes channelType at 0, so toString
 * takes its first branch and prints SwitchToChannelData{logicalChannelNumber=N}.
 */
package app.event;

import notification.Event;

public final
class SwitchToChannelData
        implements
        Event {

    public final int channelType;

    public SwitchToChannelData(int logicalChannelNumber) {
        this.channelType = 0;
        this.logicalChannelNumber = logicalChannelNumber;
    }

    public final int logicalChannelNumber;

    @Override
    public String toString() {
        // Any channelType other than 0 falls back to Object's class-name-and-hash form.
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
