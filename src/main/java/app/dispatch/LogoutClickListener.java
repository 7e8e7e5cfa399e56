/*
 * Handles the positive button of the logout confirmation by resetting the session. The DRM layer
 * is deinitialized and initialized again, the saved credentials, licenses and preferences are
 * cleared, and LoggedOut and ShowInfo notifications are posted from the activity. The dialog and
 * button arguments are not read.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainActivity;

import app.config.BuildInfo;
import app.data.ClearSettingsTask;
import app.data.DataStore;
import app.data.PreferencesStore;
import app.event.ShowInfoData;
import notification.NotificationCenter;
import notification.NotificationType;
import app.task.TaskExecutor;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LogoutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Handler handler = MainActivity.mainHandler;
        MainActivity mainActivity = this.activity;
        int i3 = BuildInfo.value;
        // A DrmException from deinit or initDrm is swallowed, so the clearing below still runs; if
        // deinit throws, the init flags keep their old values.
        try {
            SoldatecDrm.getInst().deinit();
            mainActivity.initDone = false;
            mainActivity.initialized = false;
            mainActivity.initDrm(true);
        } catch (DrmException unused) {
        }
        // The in-memory credentials are dropped here; the stored copies are removed through
        // preferences below.
        mainActivity.savedUsername = null;
        mainActivity.savedPassword = null;
        DataStore instance = DataStore.getInstance();
        TaskExecutor.execute(new ClearSettingsTask(instance, mainActivity));
        DataStore.getInstance().clearLicenses(mainActivity);
        PreferencesStore.clearPreferences(mainActivity);
        // Each key is removed through its own editor, and a null editor skips only that removal.
        SharedPreferences.Editor editor = PreferencesStore.getEditor(mainActivity);
        if (editor != null) {
            editor.remove("com.bromteck.multicables.android.streamingpassword");
            editor.apply();
        }
        SharedPreferences.Editor editor2 = PreferencesStore.getEditor(mainActivity);
        if (editor2 != null) {
            editor2.remove("com.bromteck.multicables.android.streamingusername");
            editor2.apply();
        }
        NotificationCenter.post(NotificationType.LoggedOut, mainActivity, null);
        NotificationCenter.post(NotificationType.ShowInfo, mainActivity, new ShowInfoData(17));
    }
}
