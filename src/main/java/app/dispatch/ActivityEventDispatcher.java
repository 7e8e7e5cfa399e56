/*
 * Routes untyped notifications to one of several owners, with kind chosen at construction deciding
 * both the handler and the type the owner is cast to. Kind 0 marks a MainActivity initialized,
 * starts telemetry and queues a license refresh. Kind 1 posts a navigation notification and a
 * fragment UI action. Kind 2 rebuilds the VOD and featured rows of an ActionListFragment. Kind 3
 * posts a catchup refresh, kind 4 posts a row action, and any other kind calls onVodChanged. The
 * notification data is never read.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;
import java.util.Objects;

import app.cells.TelemetryReporter;
import app.cells2.ServicesActionRow;
import app.config.BuildInfo;
import app.data.DataStore;
import app.data.LicenseRefreshTask;
import app.drm.cas.DynamicRowRemover;
import app.event.NavigateToWindowData;
import app.task.TaskExecutor;
import app.vodinfo.VodListener;
import catchup.CatchupController;
import catchup.RefreshRunnable;
import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.UntypedNotificationListener;

public final class ActivityEventDispatcher implements UntypedNotificationListener {

    public final int kind;
    public final ListenerOwner target;

    /**
     * The owner must have the type that kind expects in onUntypedData; a mismatch throws
     * ClassCastException when the notification arrives.
     */
    public ActivityEventDispatcher(ListenerOwner owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void onUntypedData(Object data) {
        switch (kind) {
            case (0) : {
                MainActivity mainActivity = (MainActivity) target;
                Handler handler = MainActivity.mainHandler;
                mainActivity.getClass();
                int level = BuildInfo.logLevel;
                mainActivity.initialized = true;
                // the config of the session tells whether telemetry records are kept and sent
                TelemetryReporter.getInstance().start(mainActivity);
                DataStore dataStore = DataStore.getInstance();

                // The refresh timestamp is written and the license refresh queued while holding
                // the DataStore monitor, so other code synchronized on the store sees both
                // together. The break inside the block releases the monitor.
                synchronized (dataStore) {
                    dataStore.lastFullRefreshTime = System.currentTimeMillis();
                    TaskExecutor.submit(new LicenseRefreshTask(dataStore, mainActivity));
                    break;
                }
            }
            case (1) : {
                MainFragment fragment = (MainFragment) target;
                Handler handler = MainFragment.mainHandler;
                fragment.getClass();
                // The posted data asks for navigation to MainStbScreen, with the fragment as
                // sender.
                NotificationCenter.post(NotificationType.VideoMinimizedFinished, fragment, new NavigateToWindowData(
                        NavigateToWindowData.NavigationPoint.MainStbScreen, -1L));
                // requireActivity throws IllegalStateException if the fragment is not attached at
                // this point.
                fragment.requireActivity().runOnUiThread(new FragmentUiAction(fragment, 2));
                break;
            }
            case (2) : {
                ActionListFragment f = (ActionListFragment) target;
                int index = ActionListFragment.DEFAULT_INDEX;
                f.getClass();
                int level = BuildInfo.logLevel;

                // Drop the rows added for the previous VOD categories
                synchronized (f) {
                    if (f.vodRows.size() > 0) {
                        DynamicRowRemover remover = new DynamicRowRemover(f.vodRows, f);
                        Activity activity = f.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(remover);
                            remover.awaitRemoval();
                            synchronized (f.vodRows) {
                                f.vodRows.clear();
                            }
                        }
                    }
                }

                synchronized (f) {
                    DataStore.getInstance().getClass();
                    // The new VOD rows are built on the UI thread at vodIndex. This thread waits
                    // for the merge to finish, keeps its result as the new vodRows, and only then
                    // posts RefreshAction 4. An empty category list skips the merge, so after the
                    // removal above the section stays empty.
                    ArrayList categories = DataStore.getVodCategories();
                    if (categories.size() > 0) {
                        ListMergeRunnable merger = new ListMergeRunnable(f, f.scrollView, f.rowContainer, categories, f.vodIndex, f);
                        Activity activity = f.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(merger);
                            merger.await();
                            synchronized (f.vodRows) {
                                f.vodRows = (ArrayList) merger.result;
                            }

                            activity.runOnUiThread(new RefreshAction(f, 4));
                        }
                    }
                }

                // Same for the featured categories
                synchronized (f) {
                    if (f.otherRows.size() > 0) {
                        DynamicRowRemover remover = new DynamicRowRemover(f.otherRows, f);
                        Activity activity = f.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(remover);
                            remover.awaitRemoval();
                            f.otherRows.clear();
                        }
                    }
                }

                synchronized (f) {
                    DataStore.getInstance().getClass();
                    ArrayList categories = DataStore.getFeaturedCategories();
                    if (categories.size() > 0) {
                        ListMergeRunnable merger = new ListMergeRunnable(f, f.scrollView, f.rowContainer, categories, f.catchupIndex, f);
                        Activity activity = f.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(merger);
                            merger.await();
                            f.otherRows = (ArrayList) merger.result;
                            // RefreshAction 5 runs after otherRows already holds the merged
                            // result.
                            activity.runOnUiThread(new RefreshAction(f, 5));
                        }
                    }
                }
                break;
            }
            case (3) : {
                CatchupController controller = (CatchupController) target;
                // The refresh runs on the controller's own handler rather than on this thread.
                controller.handler.post(new RefreshRunnable(controller));
                break;
            }
            case (4) : {
                ServicesActionRow row = (ServicesActionRow) target;
                // With no row view yet, nothing is posted.
                if (row.rowView != null) {
                    Objects.toString(row.headerButton.getText());
                    int level = BuildInfo.logLevel;
                    row.rowView.post(new RowAction(row));
                }
                break;
            }
            // Every kind other than 0 to 4 lands here, so the owner must be a VodListener.
            default: {
                VodListener listener = (VodListener) target;
                listener.onVodChanged();
            }

        }
    }
}
