/*
 * Event carrying an int videoId fixed at construction; toString renders it as
 * VodSeriesInfoRefreshedData{videoId=N}, for example videoId=9 for 9.
 */
package app.event;

import notification.Event;

public final
class VodSeriesInfoRefreshedData
        implements
        Event {
    public final int videoId;

    public VodSeriesInfoRefreshedData(int videoId) {
        this.videoId = videoId;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("VodSeriesInfoRefreshedData{");
        sb.append("videoId=").append(videoId);
        sb.append('}');
        return sb.toString();
    }
}
