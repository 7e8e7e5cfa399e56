/*
 * Event carrying a channelText string fixed at construction; toString appends it unquoted inside
 * UpdateChangeChannelTextData{...}, printing null when none was given.
 */
package app.event;

import notification.Event;

public final
class UpdateChangeChannelTextData
        implements
        Event {
    public final String channelText;

    public UpdateChangeChannelTextData(String channelText) {
        this.channelText = channelText;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("UpdateChangeChannelTextData{");
        sb.append("channelText=").append(channelText);
        sb.append('}');
        return sb.toString();
    }
}
