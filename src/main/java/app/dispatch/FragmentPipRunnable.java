/*
 * Runnable with two jobs on a main fragment, chosen by kind. Kind 0 logs the PIP-mode entry and
 * sets the fragment's layout background to black. Any other kind asks the DRM client to verify
 * login credentials, using a callback that does nothing.
 */
package app.dispatch;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainFragment;

public final class FragmentPipRunnable implements Runnable {

    public final int kind;
    public final MainFragment fragment;

    public FragmentPipRunnable(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainFragment fragment = this.fragment;
                Handler handler = MainFragment.mainHandler;
                Log.i("MainFragment", "enterPIPMode");
                // requireView throws IllegalStateException before the view exists or after it is
                // destroyed, so the color change only runs with a live view.
                fragment.requireView();
                fragment.mainFragmentLayout.setBackgroundColor(Color.BLACK);
                break;
            default:
                fragment = this.fragment;
                handler = MainFragment.mainHandler;
                // requireActivity likewise throws if the fragment is detached, which stops the
                // credential check before it is sent.
                fragment.requireActivity();
                NoOpCasFunctionCaller callback = new NoOpCasFunctionCaller();
                // Because the callback does nothing, the outcome of the check is not acted on
                // here.
                SoldatecDrm.getInst().verifyLoginCredentials(callback, null, 0, 5);
                break;
        }
    }
}
