/*
 * Task that deletes the saved local services configuration from preferences.
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;

import app.task.Task;

public final class DataStoreRefresh extends Task
{
  public final DataStore dataStore;

  public final Activity activity;

  public DataStoreRefresh(DataStore dataStore, MainActivity activity)
  {
    super(9, "getEpgStream");
    this.dataStore = dataStore;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    SharedPreferences.Editor editor = DataStore.getPreferencesEditor(activity);
    // With no editor there is nothing to remove, so the task ends.
    if(editor == null)
    {
      return;
    }
    try
    {
      // apply() commits the removal in memory at once and writes it to disk asynchronously; a
      // NullPointerException here is logged rather than thrown.
      editor.remove("localServicesConfiguration");
      editor.apply();
    }
    catch(NullPointerException e)
    {
      Log.e("DataStore", "exception while calling saveLocalServicesConfigurationToDisk");
    }
  }
}
