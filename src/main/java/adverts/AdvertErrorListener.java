/*
 * Logs media player errors for adverts. The error code is mapped to a readable label and joined
 * with the raw what and extra values into one error log entry. The callback then reports the error
 * as unhandled.
 */
package adverts;

import android.media.MediaPlayer;

import app.util.Logger2;
import app.util.AllServicesRowHelper;

public final class AdvertErrorListener implements MediaPlayer.OnErrorListener {

    final static String TAG = "AdvertImageCellViewHolder";

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String msg;
        switch (what) {
            case 1:
                msg = "ERROR_UNKNOWN";
                break;
            case 100:
                msg = "ERROR_SERVER_DIED";
                break;
            case 200:
                msg = "ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                break;
            case -1004:
                msg = "ERROR_IO";
                break;
            case -1007:
                msg = "ERROR_MALFORMED";
                break;
            case -1010:
                msg = "ERROR_UNSUPPORTED";
                break;
            case -110:
                msg = "ERROR_TIMED_OUT";
                break;
            // Codes outside the table are still logged, with a generic label.
            default:
                msg = "unhandled error";
        }

        Logger2.appendAndLogError(AllServicesRowHelper.buildMessage("MediaPlayer Error: ", what, ", extra: ", extra, ", msg: "), msg, TAG);
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }
}
