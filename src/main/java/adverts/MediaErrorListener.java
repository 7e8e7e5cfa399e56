/*
 * Media error handler that returns false, reporting each error as not handled.
 */
package adverts;

import android.media.MediaPlayer;

import app.config.BuildInfo;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
	@Override
	public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
		int i3 = BuildInfo.logLevel;
		return false;
	}
}
