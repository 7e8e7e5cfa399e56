/*
 * Dialog button listener tied to a VideoFragment; a click reads the static controls timeout and
 * log level and changes no other state.
 */
package app.video;

import android.content.DialogInterface;

import app.config.BuildInfo;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;
   
   public DismissDialogListener(VideoFragment fragment){
      this.fragment = fragment;
   }

    @Override
    public final void onClick(DialogInterface dialog, int which){
    int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
    int logLevel = BuildInfo.logLevel;
   }
}
