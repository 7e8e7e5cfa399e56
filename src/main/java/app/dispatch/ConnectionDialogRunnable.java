/*
 * Runs one of two jobs chosen by kind. Kind 0 queues a license refresh on the background executor
 * and reschedules the activity's connectionDialogTask on initHandler for 15 minutes later. Any
 * other kind shows the test-connection dialog. MainActivityConsumer builds the kind 1 variant and
 * posts it to the UI thread.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.dialog.TestConnectionDialog;

import app.config.BuildInfo;
import app.data.DataStore;
import app.data.RefreshLicensesTask;
import app.task.TaskExecutor;

public final class ConnectionDialogRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public ConnectionDialogRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                DataStore dataStore = DataStore.getInstance();
                // The refresh task is created and queued while holding the DataStore monitor, the
                // same lock MultiTaskRunnable takes around its own refresh.
                synchronized (dataStore) {
                    int buildNumber = BuildInfo.buildNumber;
                    RefreshLicensesTask task = new RefreshLicensesTask(dataStore, activity);
                    TaskExecutor.execute(task);
                }
                // Schedule the next refresh in 15 minutes
                Handler handler = activity.initHandler;
                ConnectionDialogRunnable refresh = activity.connectionDialogTask;
                // The pending copy is removed before posting, so repeated runs keep at most one
                // queued refresh instead of stacking timers.
                handler.removeCallbacks(refresh);
                handler.postDelayed(refresh, 900000L);
                return;
            }
            default: {
                FragmentActivity activity2 = this.activity;
                TestConnectionDialog dialog = new TestConnectionDialog();
                // DialogFragment.show commits a fragment transaction, which throws
                // IllegalStateException once the activity has saved its state. Here that is only
                // logged, and the dialog is not shown.
                try {
                    FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                    dialog.show(fragmentManager, "test_connection_dialog");
                }
                catch (IllegalStateException exception) {
                    Log.i("MainActivity", "onShowTestConnectionDialog exception: " + exception);
                }
                return;
            }
        }
    }
}
