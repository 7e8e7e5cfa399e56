/*
 * Task that stores DataStore.bouquets as a JSON array string under the preferences key "bouquets".
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONArray;

import app.task.Task;

public final class SaveBouquetsTask extends Task
{
  public final DataStore dataStore;

  public final Activity activity;

  public SaveBouquetsTask(DataStore dataStore, Activity activity)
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

    // Copies the list to an array before converting; without an editor the task writes nothing.
    JSONArray jsonBouquets = JsonModel.toJsonArray(dataStore.bouquets.toArray(new JsonModel[0]));
    String savedBouquets = jsonBouquets.toString();
    editor.putString("bouquets", savedBouquets);
    editor.apply();
  }
}
