/*
 * Reacts to an untyped notification in one of six ways, chosen by the kind fixed at construction.
 * Each branch casts the stored owner to the class that kind expects, and the payload is never
 * read. Kind 0 sends the main activity's task to the back and 1 runs a PipModeTask on the
 * fragment's activity UI thread. Kind 2 re-posts the recording fragment's refresh runnable, 3
 * refreshes the EPG grid adapter and 4 notifies a VOD listener. Any other value dismisses the
 * connection-test dialog.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;

import catchup.CatchupRecordingFragment;
import notification.ListenerOwner;
import notification.UntypedNotificationListener;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.dialog.TestConnectionDialog;
import app.vodinfo.VodListener;

public final class ActivityCallback implements UntypedNotificationListener {

    /**
     * Selects the branch in onUntypedData. It must match the runtime class of target, or the cast
     * in that branch throws ClassCastException.
     */
    public final int kind;
    public final ListenerOwner target;

    public ActivityCallback(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case 0:
                Activity activity = (MainActivity) target;
                Handler handler = MainActivity.mainHandler;
                // Passing true moves the whole task back, even when this activity is not its root.
                activity.moveTaskToBack(true);
                break;
            case 1: {
                MainFragment mainFragment = (MainFragment) target;
                Handler handler2 = MainFragment.mainHandler;
                // requireActivity throws IllegalStateException once the fragment is detached, so
                // this kind must only fire while the fragment is attached.
                mainFragment.requireActivity().runOnUiThread(new PipModeTask(mainFragment));
                break;
            }
            case 2: {
                CatchupRecordingFragment fragment = (CatchupRecordingFragment) target;
                Handler handler3 = CatchupRecordingFragment.mainHandler;
                Runnable refreshRunnable = fragment.refreshListener;
                // Replace any pending refresh with a fresh one
                handler3.removeCallbacks(refreshRunnable);
                handler3.post(refreshRunnable);
                break;
            }
            case 3: {
                EpgGridFragment fragment = (EpgGridFragment) target;
                int i = EpgGridFragment.DEFAULT_POSITION;
                fragment.refreshAdapterOnUi();
                break;
            }
            case 4: {
                VodListener vodListener = (VodListener) target;
                vodListener.onVodChanged();
                break;
            }
            // Every kind above 4 or below 0 lands here, so an unlisted kind is treated as the
            // dialog case.
            default:
                TestConnectionDialog fragment = (TestConnectionDialog) target;
                int i = TestConnectionDialog.DEFAULT_STATE;
                fragment.dismiss();
                break;
        }
    }
}
