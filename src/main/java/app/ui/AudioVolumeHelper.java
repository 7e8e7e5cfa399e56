/*
 * Returns the lowest volume the given AudioManager reports for stream type 3.
 */
package app.ui;

import android.media.AudioManager;

public final class AudioVolumeHelper {
    public static int getMinMusicVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }
}
