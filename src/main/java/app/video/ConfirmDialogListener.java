/*
 * Switches the fragment one channel down on any click; which button was pressed is ignored.
 */
package app.video;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public ConfirmDialogListener(VideoFragment videoFragment) {
        mVideoFragment = videoFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        mVideoFragment.channelDown();
    }

    public final VideoFragment mVideoFragment;
}
