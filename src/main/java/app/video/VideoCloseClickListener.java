/*
 * A dialog click handler that switches the video fragment to the next channel up, whichever button
 * was pressed.
 */
package app.video;

import android.content.DialogInterface;

import app.config.BuildInfo;

public final class VideoCloseClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;

    public VideoCloseClickListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = VideoFragment.CONTROLS_TIMEOUT;
        VideoFragment videoFragment = this.fragment;
        videoFragment.getClass();
        int i3 = BuildInfo.buildFlag;
        videoFragment.channelUp();
    }
}
