/*
 * Event carrying the Channel given at construction; toString embeds that channel's own string
 * form, or null.
 */
package app.event;

import app.data.Channel;
import notification.Event;

public final
class VideoStartedData
        implements
        Event {

    public final Channel<?> video;

    public VideoStartedData(Channel<?> video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "VideoStartedData{video=" + video + "}";
    }
}
