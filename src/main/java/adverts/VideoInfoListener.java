/*
 * Logs every media player info event for advert videos at verbose level. Each code is mapped to a
 * label, and some labels embed the extra value. The log line records what, extra and the label,
 * and the callback always returns true.
 */
package adverts;

import android.media.MediaPlayer;
import android.util.Log;


import app.util.AllServicesRowHelper;
import app.ui.StringUtils;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        String msg;
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                msg = "UNKNOWN";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                msg = "VIDEO_RENDERING_START";
                break;
            // Codes without a MediaPlayer constant are labelled as written here and are not
            // checked against any other table.
            case 856:
                msg = "unknown";
                break;
            case 1013:
                msg = StringUtils.concat("Stream resolution: ", extra);
                break;
            case 1010:
                msg = StringUtils.concat("First frame time: ", extra);
                break;
            case 1003:
                msg = "encrypted";
                break;
            case 1002:
                msg = "player stop";
                break;
            case 1001:
                msg = "no signal";
                break;
            case 1000:
                msg = "clear prompt";
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                msg = "SUBTITLE_TIMED_OUT";
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                msg = "METADATA_UPDATE";
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                msg = "UNSUPPORTED_SUBTITLE";
                break;
            case MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING:
                msg = "AUDIO_NOT_PLAYING";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING:
                msg = "VIDEO_NOT_PLAYING";
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                msg = "NOT_SEEKABLE";
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                msg = "BAD_INTERLEAVING";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                msg = "VIDEO_TRACK_LAGGING";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                msg = "BUFFERING_START";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                msg = "BUFFERING_END";
                break;
            case 703:
                // extra is divided by 1000 with integer division, so an extra of 2500000 is logged
                // as "Bandwidth: 2500kbps".
                msg = "Bandwidth: " + (extra / 1000) + "kbps";
                break;
            case 710:
                // extra is printed as a percentage exactly as given, with no range check.
                msg = "Buffering " + extra + "%";
                break;
            case 5002:
                // Unlike 703, the raw extra is printed in bps without any scaling.
                msg = "Network bitrate: " + extra + "bps";
                break;
            case 705:
                msg = StringUtils.concat("Play bitrate: ", extra);
                break;
            case 706:
                msg = StringUtils.concat("HTTP resp: ", extra);
                break;
            case 707:
                // Integer division drops the remainder, so an extra of 1999 is logged as 1kB.
                msg = "Buffer: " + (extra / 1000) + "kB";
                break;
            default:
                // Unlisted codes still produce a log line, with a generic label.
                msg = "unknown info";
                break;
        }
        // buildMessage returns a builder, so the label is appended before the text is converted
        // and logged. The tag matches the one AdvertErrorListener uses.
        Log.v("AdvertImageCellViewHolder", AllServicesRowHelper.buildMessage("setOnInfoListener: what:", what, ", extra: ", extra, ", msg: ").append(msg).toString());
        // Returning true marks every info event as handled, including codes that are not listed.
        return true;
    }
}
