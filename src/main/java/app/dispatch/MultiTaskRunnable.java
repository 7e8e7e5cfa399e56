/*
 * Runnable whose kind picks one of five actions on target. 0 selects the first navigation menu
 * entry on MainActivity and forces a full data refresh. 1 updates MainFragment's preview details.
 * 2 focuses a view. 3 logs TelemetryReporter's current record. Any other kind updates
 * PlayerControlsView content. The target is cast per kind, so the creator must pair each kind with
 * the matching object.
 */
package app.dispatch;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainFragment;

import app.cells.TelemetryReporter;
import app.config.BuildInfo;
import app.data.DataStore;
import app.data.RefreshDataTask;
import app.task.TaskExecutor;
import app.video.PlayerControlsView;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public MultiTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity)target;
                NavigationView navigationView = activity.navigationView;
                if (navigationView != null) {
                    MenuItem item = navigationView.getMenu().getItem(0);
                    if (item != null) {
                        // Item 0 is acted on as if the user had picked it, and then marked checked
                        // so the drawer shows it as selected.
                        activity.handleNavigationItem(item);
                        item.setChecked(true);
                    }
                }
                DataStore dataStore = DataStore.getInstance();
                synchronized (dataStore) {
                    int buildNumber = BuildInfo.buildNumber;
                    // lastFullRefreshTime is zeroed under the DataStore lock before
                    // RefreshDataTask is queued, so the task finds no record of an earlier full
                    // refresh.
                    dataStore.lastFullRefreshTime = 0L;
                    RefreshDataTask task = new RefreshDataTask(dataStore, activity);
                    TaskExecutor.execute(task);
                }
                return;
            }
            case 1: {
                MainFragment fragment = (MainFragment)target;
                fragment.updatePreviewDetails();
                return;
            }
            case 2: {
                View view = (View)target;
                MainActivity.focusView(view);
                return;
            }
            case 3: {
                TelemetryReporter reporter = (TelemetryReporter)target;
                int buildNumber = BuildInfo.buildNumber;
                // Passes the reporter's own currentRecord back into logRecord.
                reporter.logRecord(reporter.currentRecord);
                return;
            }
            default: {
                PlayerControlsView controlsView = (PlayerControlsView)target;
                controlsView.updateContent();
                return;
            }
        }
    }
}
