/*
 * Routes untyped notifications to five owners, chosen by type. Type 0 syncs the main activity's
 * recording indicator, type 1 starts a fragment PiP task on a new thread, type 2 refreshes the
 * action list, type 3 reloads adverts, and any other type refreshes the service info view. No
 * branch reads the notification data.
 */
package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.info.ServiceInfoFragment;

import actions.ActionListPresenter;
import actions.ActionRefreshTask;
import adverts.AdvertRepository;
import app.data.ChannelItem;
import app.data.DataStore;
import notification.ListenerOwner;
import notification.UntypedNotificationListener;

public final class GeneralEventHandler implements UntypedNotificationListener {
    public final int type;
    public final ListenerOwner target;

    public GeneralEventHandler(final ListenerOwner target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onUntypedData(final Object data) {
        switch (type) {
            case 0: {
                final MainActivity activity = (MainActivity) target;
                final boolean indicator_shown = activity.recordingIndicatorShown;
                final DataStore store = DataStore.getInstance();
                final boolean has_recordings;
                // The running-recordings list is read while holding the DataStore monitor, so the
                // read does not overlap other code that synchronizes on the same store.
                synchronized (store) {
                    has_recordings = !store.getRunningRecordings().isEmpty();
                }
                // The menu is rebuilt only when the flag disagrees with the store, and the XOR
                // flips the flag to match. For example, a false flag with one running recording
                // becomes true, the options menu is invalidated, and MenuRunnable variant 2 is
                // posted.
                if (indicator_shown != has_recordings) {
                    activity.recordingIndicatorShown ^= true;
                    activity.invalidateOptionsMenu();
                    activity.runOnUiThread(new MenuRunnable(activity, 2));
                }
                break;
            }
            case 1: {
                final MainFragment fragment = (MainFragment) target;
                // Each notification starts its own thread, so FragmentPipRunnable variant 1 runs
                // off the notifying thread.
                new Thread(new FragmentPipRunnable(fragment, 1)).start();
                break;
            }
            case 2: {
                final ActionListPresenter presenter = (ActionListPresenter) target;
                presenter.handler.post(new ActionRefreshTask(presenter));
                break;
            }
            case 3: ((AdvertRepository) target).reload(); break;
            default: {
                final ServiceInfoFragment fragment = (ServiceInfoFragment) target;
                final View view = fragment.getView();
                // Nothing happens when the fragment has no view or no current item. Otherwise the
                // update is posted to the view's queue, carrying the view and item captured at
                // this moment.
                if (view != null) {
                    final ChannelItem channel = fragment.currentItem;
                    if (channel != null) {
                        view.post(new ServiceInfoUpdateRunnable(fragment, view, channel));
                    }
                }
                break;
            }
        }
    }
}
