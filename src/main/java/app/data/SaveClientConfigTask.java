/*
 * Task that saves the string form of the DataStore client configuration under the preferences key
 * "clientConfig".
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import app.task.Task;

public final class SaveClientConfigTask extends Task
{
  public final DataStore dataStore;

  public final Activity activity;

  public SaveClientConfigTask(DataStore dataStore, Activity activity)
  {
    super(9, "getEpgStream");
    this.dataStore = dataStore;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // Read once into a local, so the null check and the write use the same object; with no config,
    // no editor is fetched.
    JsonModel clientConfig = dataStore.clientConfig;
    if(clientConfig == null)
    {
      return;
    }

    SharedPreferences.Editor editor = DataStore.getPreferencesEditor(activity);
    if(editor == null)
    {
      return;
    }

    String jsonConfig = clientConfig.toString();
    editor.putString("clientConfig", jsonConfig);
    editor.apply();
  }
}
