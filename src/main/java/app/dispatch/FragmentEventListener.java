/*
 * Turns untyped notifications into fragment work chosen by the kind given at construction. Kind 0
 * posts a ResetBackgroundRunnable for the MainFragment to its activity's UI thread. Any other kind
 * calls onVodChanged on the owner as a VodListener. The payload is never read.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;

import com.soldatec.android.streaming.activity.MainFragment;

import notification.ListenerOwner;
import notification.UntypedNotificationListener;
import app.vodinfo.VodListener;

public final class FragmentEventListener implements UntypedNotificationListener {
    public final int kind;
    public final ListenerOwner owner;

    public FragmentEventListener(ListenerOwner listenerOwner, int kind) {
        this.kind = kind;
        this.owner = listenerOwner;
    }

    @Override
    public final void onUntypedData(Object obj) {
        switch (this.kind) {
            case 0: {
                MainFragment mainFragment = (MainFragment) this.owner;
                Handler handler = MainFragment.mainHandler;
                Activity activity = mainFragment.getActivity();
                // A fragment without an activity skips the reset instead of failing.
                if (activity != null) {
                    activity.runOnUiThread(new ResetBackgroundRunnable(mainFragment));
                }
                return;
            }
            default:
                ((VodListener) this.owner).onVodChanged();
                return;
        }
    }
}
