/*
 * Event carrying an int videoId fixed at construction; toString renders it as
 * OpenVodInfoFullscreenFragmentData{videoId=N}, for example videoId=3 for 3.
 */
package app.event;

import notification.Event;

public final
class OpenVodInfoFullscreenFragmentData
        implements
        Event {
    public final int videoId;

    public OpenVodInfoFullscreenFragmentData(int videoId) {
        this.videoId = videoId;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("OpenVodInfoFullscreenFragmentData{");
        sb.append("videoId=").append(videoId);
        sb.append('}');
        return sb.toString();
    }
}
