/*
 * Dialog button handler that, for any button, has the video fragment call restoreLastChannel; the
 * which argument is not read.
 */
package app.video;

import android.content.DialogInterface;

import app.config.BuildInfo;

public final class ClearPlaybackClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;

    public ClearPlaybackClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = VideoFragment.CONTROLS_TIMEOUT;
        fragment.getClass();
        int level = BuildInfo.logLevel;
        fragment.restoreLastChannel();
    }
}
