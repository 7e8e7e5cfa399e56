/*
 * Runnable for two small UI actions on the main fragment, chosen by type. Type 0 makes the overlay
 * view INVISIBLE when it exists, which keeps its layout space. Any other type hides the soft
 * keyboard through the fragment's root view.
 */
package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;

public final class FragmentTask implements Runnable {
    public final int type;
    public final MainFragment fragment;

    public FragmentTask(final MainFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                if (fragment.overlayView != null) {
                    fragment.overlayView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                MainActivity.hideKeyboard(fragment.rootView);
                break;
        }
    }
}
