/*
 * Task that wipes every preference in the DataStore's editor for the activity and then reloads
 * licenses, so the license state matches the emptied store; with no editor nothing happens.
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soldatec.android.streaming.activity.MainActivity;

import app.task.Task;

public final class ClearSettingsTask extends Task
{
    public final Activity activity;
    public final DataStore dataStore;

    public ClearSettingsTask(final DataStore ds, final MainActivity activity)
    {
        super(9, "getEpgStream");
        this.dataStore = ds;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        SharedPreferences.Editor editor = dataStore.getPreferencesEditor(activity);

        if(editor != null)
        {
            editor.clear();
            // apply updates the in-memory preferences at once, so the reload below already sees
            // them cleared.
            editor.apply();
            DataStore.getInstance().loadLicensesFromPrefs(activity);
        }
    }
}
