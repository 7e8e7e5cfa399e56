/*
 * Task that saves DataStore.streamGroups as a JSON array string under the preferences key
 * "products".
 */
package app.data;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONArray;

import app.task.Task;

public final class SaveProductsTask extends Task
{
  public final DataStore dataStore;

  public final Activity activity;

  public SaveProductsTask(DataStore dataStore, Activity activity)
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
    // The stream groups are what this task stores as products; the list is copied to an array
    // before conversion.
    JsonModel[] products = dataStore.streamGroups.toArray(new JsonModel[0]);

    JSONArray jsonArray = DataStore.toJsonArray(products);

    String productsJson = jsonArray.toString();
    editor.putString("products", productsJson);
    editor.apply();
  }
}
