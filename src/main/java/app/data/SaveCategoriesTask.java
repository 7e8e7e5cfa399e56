/*
 * Task that saves DataStore.categories as a JSON array string under the preferences key
 * "categoryGroups".
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import app.task.Task;

public final class SaveCategoriesTask extends Task
{
  public final DataStore dataStore;

  public final Activity activity;

  public SaveCategoriesTask(DataStore dataStore, Activity activity)
  {
    super(9, "getEpgStream");
    this.dataStore = dataStore;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    SharedPreferences.Editor editor = DataStore.getPreferencesEditor(activity);
    if(editor == null)
    {
      return;
    }

    JsonModel[] array = dataStore.categories.toArray(new JsonModel[0]);
    String jsonEpgSources = DataStore.toJsonArray(array).toString();

    // apply() replaces any earlier saved value and writes to disk asynchronously.
    editor.putString("categoryGroups", jsonEpgSources);
    editor.apply();
  }
}
