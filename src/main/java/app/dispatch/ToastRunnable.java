/*
 * Shows a message as a long toast using the context of MainFragment's root view. Any toast the
 * fragment still holds is cancelled first, so only the newest one stays on screen.
 */
package app.dispatch;

import android.content.Context;
import android.widget.Toast;

import com.soldatec.android.streaming.activity.MainFragment;

public final class ToastRunnable implements Runnable {
    public final MainFragment fragment;
    public final String message;

    public ToastRunnable(MainFragment mainFragment, String str) {
        this.fragment = mainFragment;
        this.message = str;
    }

    @Override
    public final void run() {
        MainFragment mainFragment = this.fragment;
        String str = this.message;
        Context context = mainFragment.rootView.getContext();
        Toast toast = mainFragment.toast;
        if (toast != null) {
            toast.cancel();
        }
        // Duration 1 is Toast.LENGTH_LONG; the new toast is stored so the next run can cancel it.
        mainFragment.toast = Toast.makeText(context, str, 1);
        mainFragment.toast.show();
    }
}
