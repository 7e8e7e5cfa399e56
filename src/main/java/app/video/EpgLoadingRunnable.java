/*
 * Runnable with three jobs on a VideoFragment, picked by mode. Mode 0 is a long-lived loop, meant
 * for a background thread, that saves the playback position every 30 seconds. Mode 1 stops the
 * player if one exists and then shows the inactivity dialog. Any other mode shows a dialog saying
 * the EPG cannot be used while loading.
 */
package app.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.widget.VideoView;

import app.data.PreferencesStore;
import app.settings.ClientConfigSettings;

import app.config.BuildInfo;

import com.bromteck.multicables.android.streaming.R;

import com.google.android.exoplayer2.ExoPlayer;

import util.CompareUtils;

public final class EpgLoadingRunnable implements Runnable {
   public final int mode;
   public final VideoFragment fragment;

   public EpgLoadingRunnable(VideoFragment fragment, int mode){
   this.mode = mode;
   this.fragment = fragment;
  }

    @Override
    public final void run(){
    switch (this.mode) {
            case 0: {
                VideoFragment fragment = this.fragment;
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                // When background playback is enabled, the loop is skipped and the runnable
                // returns at once.
                if (!ClientConfigSettings.getInstance().backgroundPlaybackEnabled) {
                // Periodically stores the playback position while a video is playing
                while (true) {
                    // If the item or the view is null, this pass saves nothing and the loop waits
                    // for the next one.
                    if (fragment.currentItem != null) {
                        VideoView videoView = fragment.videoView;
                        if (videoView != null) {
                        try {
                            if (videoView.isPlaying()) {
                                // Positions are kept only for content types whose ordinal is 2 or
                                // 3; other types are skipped.
                                int typeOrdinal = CompareUtils.ordinal(fragment.currentItem.getType());
                                if (typeOrdinal == 2 || typeOrdinal == 3) {
                                    PreferencesStore.saveLastContentPosition(fragment.rootView.getContext(),
                                            fragment.currentItem.getType(), fragment.currentItem.getId(),
                                            fragment.videoView.getCurrentPosition());
                                }
                            }
                        } catch (IllegalStateException e) {
                            // A VideoView call that throws IllegalStateException is logged, and
                            // the loop carries on to the next pass.
                            Log.e("VideoFragment", "Mediaplayer not yet initialized or released", e);
                        }
                     }
                 }
                   
                try {
                    // 30000 ms gives 30 seconds between saves. An interrupt during the sleep ends
                    // the runnable, and no other statement in the loop returns.
                    Thread.sleep(30000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
           }
         return;
            }
            case 1: {
                VideoFragment fragment = this.fragment;
                ExoPlayer player = fragment.player;
                // The player may not exist, so stop is guarded; the inactivity dialog is shown
                // either way.
                if (player != null) {
                    int logLevel = BuildInfo.logLevel;
                    player.stop();
                }
                fragment.showInactivityDialog();
                return;
            }
            default: {
                int controlsTimeout = VideoFragment.CONTROLS_TIMEOUT;
                VideoFragment fragment = this.fragment;
                Dialog dialog = new AlertDialog.Builder(fragment.rootView.getContext(), R.style.WrapContentDialog)
                        .setMessage(R.string.epgUnableWhileLoadingMessage).setPositiveButton(R.string.ok, null)
                        .create();
                // show can throw IllegalStateException; the exception is logged at info level and
                // the dialog is dropped, so the app does not crash.
                try {
                    dialog.show();
                } catch (IllegalStateException e) {
                    Log.i("VideoFragment", "showEpgUnableWhileLoadingMessage exception: " + e);
                }
                return;
            }
    }
 }
}
