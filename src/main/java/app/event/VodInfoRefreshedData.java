/*
 * Event carrying an int videoId fixed at construction; toString renders its class label followed
 * by videoId=N in braces, for example videoId=9.
 */
package app.event;

import notification.Event;

public final
class VodInfoRefreshedData
        implements
        Event {
    public final int videoId;

    public VodInfoRefreshedData(int videoId) {
        this.videoId = videoId;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("VodInfoRefresedData{");
        sb.append("videoId=").append(videoId);
        sb.append('}');
        return sb.toString();
    }
}
