/*
 * Event requesting playback of a Channel, with flags that say how to start. Every working
 * constructor passes its values to the five-argument one. That constructor always sets paused,
 * startAtBeginningOfEvent and linkedStreamMode to false, sourceVideo to null and delayMs to 0.
 * Only video, bringVideoToForeground, continueFromLastPosition, playFromStart and failRetryCounter
 * vary between instances.
 */
package app.event;

import app.data.Channel;
import app.data.ChannelItem;
import notification.Event;

public final
class PlayVideoData
        implements
        Event {
    public final Channel<?> video;
    public final Channel<?> sourceVideo;
    public final boolean bringVideoToForeground;
    public final boolean continueFromLastPosition;
    public final boolean paused;
    public final boolean startAtBeginningOfEvent;
    public final boolean playFromStart;
    public final boolean linkedStreamMode;
    public final int delayMs;
    public final int failRetryCounter;

    public PlayVideoData(Channel video, boolean bringVideoToForeground, boolean continueFromLastPosition) {
        this(video, bringVideoToForeground, continueFromLastPosition, false, 0);
    }

    /**
     * Example: new PlayVideoData(ch, true) gives playFromStart true, with bringVideoToForeground
     * and continueFromLastPosition false and failRetryCounter 0.
     */
    public PlayVideoData(Channel video, boolean playFromStart) {
        this(video, false, false, playFromStart, 0);
    }

    /**
     * The ChannelItem is passed on as a Channel, and continueFromLastPosition stays false.
     */
    public PlayVideoData(ChannelItem video, boolean bringVideoToForeground, boolean playFromStart) {
        this(video, bringVideoToForeground, false, playFromStart, 0);
    }

    /**
     * Carries a retry count, while continueFromLastPosition and playFromStart stay false.
     */
    public PlayVideoData(Channel video, boolean bringVideoToForeground, int failRetryCounter) {
        this(video, bringVideoToForeground, false, false, failRetryCounter);
    }

    public PlayVideoData(Channel video, boolean bringVideoToForeground, boolean continueFromLastPosition, boolean playFromStart, int failRetryCounter) {
        this.video = video;
        this.bringVideoToForeground = bringVideoToForeground;
        this.continueFromLastPosition = continueFromLastPosition;
        paused = false;
        startAtBeginningOfEvent = false;
        this.linkedStreamMode = false;
        this.sourceVideo = null;
        this.playFromStart = playFromStart;
        this.delayMs = 0;
        this.failRetryCounter = failRetryCounter;
    }

    /**
     * throw null raises NullPointerException, so this constructor never yields an instance.
     */
    public PlayVideoData() {
        throw null;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PlayVideoData{");
        sb.append("video=").append(video);
        sb.append(", bringVideoToForeground=").append(bringVideoToForeground);
        sb.append(", continueFromLastPosition=").append(continueFromLastPosition);
        sb.append(", paused=").append(paused);
        sb.append(", startAtBeginningOfEvent=").append(startAtBeginningOfEvent);
        sb.append(", linkedStreamMode=").append(linkedStreamMode);
        sb.append(", sourceVideo=").append(sourceVideo);
        sb.append(", delayMs=").append(delayMs);
        sb.append(", failRetryCounter=").append(failRetryCounter);
        sb.append('}');
        return sb.toString();
    }
}
