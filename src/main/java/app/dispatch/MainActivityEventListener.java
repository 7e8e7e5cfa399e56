/*
 * Handles untyped notifications for MainActivity according to the kind given at construction. Kind
 * 0 posts DialogRunnable kind 2 to the UI thread while the activity is resumed and an init dialog
 * exists. Any other kind restarts the connection-dialog timer and keeps the options menu's shown
 * flag in step with whether DataStore has channel groups.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.MainActivity;

import app.config.BuildInfo;
import app.data.DataStore;
import notification.UntypedNotificationListener;

public final class MainActivityEventListener implements UntypedNotificationListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityEventListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onUntypedData(Object obj) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                if (mainActivity.resumed && mainActivity.initDialog != null) {
                    mainActivity.runOnUiThread(new DialogRunnable(mainActivity, 2));
                    return;
                }
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                // Removing before posting leaves only one pending connectionDialogTask, so
                // repeated events push the 3000 ms deadline back instead of stacking runs.
                mainActivity.initHandler.removeCallbacks(mainActivity.connectionDialogTask);
                mainActivity.initHandler.postDelayed(mainActivity.connectionDialogTask, 3000L);
                boolean wasShown = mainActivity.menuOptionsShown;
                DataStore instance = DataStore.getInstance();
                boolean hasGroups;
                // channelGroups is read under the DataStore lock.
                synchronized (instance) {
                    hasGroups = !instance.channelGroups.isEmpty();
                }
                // When the flag and the data disagree, the flag is flipped, which sets it to
                // hasGroups. For example, a false flag with groups present becomes true, the menu
                // is rebuilt, and MenuRunnable kind 1 runs on the UI thread.
                if (wasShown != hasGroups) {
                    boolean shown = mainActivity.menuOptionsShown;
                    int i = BuildInfo.value;
                    mainActivity.menuOptionsShown = !shown;
                    mainActivity.invalidateOptionsMenu();
                    mainActivity.runOnUiThread(new MenuRunnable(mainActivity, 1));
                    return;
                }
                return;
            }
        }
    }
}
