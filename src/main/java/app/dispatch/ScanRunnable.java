/*
 * Runs UI work tied to the DVB search for MainActivity, chosen by the kind given at construction.
 * Kind 0 finds MainFragment in the activity's fragment manager and stops active playback, unless
 * the client configuration keeps playback during a DVB search. Any other kind opens the tuner
 * search dialog and stores it on the activity, so later runs do nothing while it is set.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.dialog.DvbSearchTunerUmDialog;

import app.settings.ClientConfigSettings;
import app.video.VideoFragment;

public final class ScanRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ScanRunnable(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FragmentActivity fragmentActivity = this.activity;
                Handler handler = MainActivity.mainHandler;
                FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                // A missing manager or main fragment throws AssertionError rather than skipping
                // the work.
                if (manager == null) {
                    throw new AssertionError("Fragment manager is null");
                }
                Fragment fragment = manager.findFragmentById(R.id.mainFragment);
                // instanceof is also false for null, so a missing fragment with the mainFragment
                // id fails here as well.
                if (!(fragment instanceof MainFragment)) {
                    throw new AssertionError("MainFragment not found");
                }
                VideoFragment videoFragment = ((MainFragment) fragment).videoFragment;
                if (videoFragment != null && !ClientConfigSettings.getInstance().keepPlaybackOnDvbSearch) {
                    Log.i("VideoFragment", "called onStartingDvbSearch()");
                    Log.i("VideoFragment", "calling videoView.stopPlayback()");
                    // Playback is stopped only when there is a current item and it reports itself
                    // active.
                    if (videoFragment.currentItem != null && videoFragment.currentItem.isActive()) {
                        videoFragment.videoView.stopPlayback();
                    }
                }
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                // tunerDialog acts as a guard against opening a second dialog. It is reset to null
                // when show fails, so a later run can try again.
                if (mainActivity.tunerDialog == null) {
                    try {
                        mainActivity.tunerDialog = DvbSearchTunerUmDialog.newInstance(5);
                        mainActivity.tunerDialog.show(mainActivity.getSupportFragmentManager(), "dvb_search_tuner_um_dialog");
                        break;
                    } catch (IllegalStateException e) {
                        mainActivity.tunerDialog = null;
                        Log.i("MainActivity", "startSnoozeAutoNitScan exception: " + e);
                        break;
                    }
                }
                break;
            }
        }
    }
}
