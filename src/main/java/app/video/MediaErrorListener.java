/*
 * Error listener for the platform MediaPlayer path: it turns the error code into a readable name,
 * logs it together with the extra code, and passes both codes to the fragment's handlePlayerError.
 */
package app.video;

import android.media.MediaPlayer;

import app.config.BuildInfo;
import app.util.Logger2;
import app.util.AllServicesRowHelper;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoFragment fragment;

    public MediaErrorListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        int i = VideoFragment.CONTROLS_TIMEOUT;
        fragment.getClass();
        int level = BuildInfo.logLevel;
        String string = "unhandled error";
        // Codes are matched against the MediaPlayer error constants; any other value, such as a
        // vendor-specific code, keeps the text unhandled error.
        if (what == -1010) {
            string = "ERROR_UNSUPPORTED";
        } else if (what == -1007) {
            string = "ERROR_MALFORMED";
        } else if (what == -1004) {
            string = "ERROR_IO";
        } else if (what == -110) {
            string = "ERROR_TIMED_OUT";
        } else if (what == 1) {
            string = "ERROR_UNKNOWN";
        } else if (what == 100) {
            string = "ERROR_SERVER_DIED";
        } else if (what == 200) {
            string = "ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
        }
        Logger2.appendAndLogError(AllServicesRowHelper.buildMessage("MediaPlayer Error: ",
            what, ", extra: ", extra, ", msg: "
        ), string, "VideoFragment");
        fragment.handlePlayerError(null, null, what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
