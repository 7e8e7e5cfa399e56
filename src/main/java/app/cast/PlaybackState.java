/*
 * Immutable value that holds a playback time, a repeat mode, a playing flag and custom JSON data.
 * Equality and hashing both use all four fields.
 */
package app.cast;

import java.util.Arrays;

import org.json.JSONObject;

public final class PlaybackState {
    public final boolean isPlaying;

    public final long playbackTime;

    public final int repeatMode;

    public final JSONObject customData;

    public PlaybackState(long playbackTime, int repeatMode, boolean isPlaying, JSONObject customData) {
        this.playbackTime = playbackTime;
        this.repeatMode = repeatMode;
        this.isPlaying = isPlaying;
        this.customData = customData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackState)) {
            return false;
        }
        PlaybackState playbackState = (PlaybackState) other;
        // The primitives are compared directly and customData through Objects.equal, so two states
        // whose customData is null in both can be equal.
        return playbackTime == playbackState.playbackTime &&
               repeatMode == playbackState.repeatMode &&
               isPlaying == playbackState.isPlaying &&
               com.google.android.gms.common.internal.Objects.equal(customData, playbackState.customData);
    }

    @Override
    public final int hashCode() {
        // The primitives are boxed into the array, and because the same four fields are used,
        // states that are equal always hash alike.
        return Arrays.hashCode(new Object[] { playbackTime, repeatMode, isPlaying, customData });
    }
}
