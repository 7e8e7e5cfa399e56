/*
 * Runnable that carries out one of two activity-level actions, chosen by type. Type 0 looks up the
 * fragment at R.id.mainFragment in the support fragment manager and throws AssertionError if the
 * manager is null or no MainFragment is found there. Any other type opens HotelLanguageActivity.
 * RefreshHandler posts type 1 through runOnUiThread after it resets the stored data.
 */
package app.dispatch;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.HotelLanguageActivity;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;

public final class ActivityTask implements Runnable {
    public final int type;
    public final MainActivity activity;

    public ActivityTask(final MainActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                final FragmentManager fragment_manager = activity.getSupportFragmentManager();
                if (fragment_manager == null) {
                    throw new AssertionError("Fragment manager is null");
                }

                final Fragment main_fragment = fragment_manager.findFragmentById(R.id.mainFragment);
                // The instanceof test also rejects null by itself, so a fragment of another class
                // under that id fails the same way as no fragment.
                if (main_fragment == null || !(main_fragment instanceof MainFragment)) {
                    throw new AssertionError("MainFragment not found");
                }

                final MainFragment main = (MainFragment) main_fragment;
                break;
            default:
                activity.startActivity(new Intent(activity, HotelLanguageActivity.class));
                break;
        }
    }
}
