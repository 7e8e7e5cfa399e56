/*
 * Event carrying an int videoId fixed at construction; toString renders it as
 * OpenSeriesInfoFullscreenFragmentData{videoId=N}, for example videoId=42 for 42.
 */
package app.event;

import notification.Event;

public final
class OpenSeriesInfoFullscreenFragmentData
        implements
        Event {
    public final int videoId;

    public OpenSeriesInfoFullscreenFragmentData(int videoId) {
        this.videoId = videoId;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("OpenSeriesInfoFullscreenFragmentData{");
        sb.append("videoId=").append(videoId);
        sb.append('}');
        return sb.toString();
    }
}
