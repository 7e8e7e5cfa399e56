/*
 * Parses a named group of categories from JSON, keeping them sorted by name, and writes them back
 * out. Equality and hash use only the id.
 */
package app.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemGroup extends JsonModel
{
  public String name = "";

  public String description = "";

  public int id = -1;

  public int type = -1;

  public final ArrayList<CategoryName> categories = new ArrayList<>();

  static
  {
    new ItemGroup().name = "Selected";
  }

  /**
   * name, id and type are required, since getString and getInt throw when they are absent;
   * categories are appended without clearing, so a second call adds to the existing list.
   */
  public final void readJson(JSONObject jsonObject) throws JSONException
  {
    name = jsonObject.getString("name");
    if(name == null)
    {
      name = "";
    }
    description = jsonObject.optString("description", "");
    id = jsonObject.getInt("id");
    type = jsonObject.getInt("type");

    JSONArray categoryArray = jsonObject.optJSONArray("categories");
    if(categoryArray != null)
    {
      for(int i = 0; i < categoryArray.length(); i++)
      {
        try
        {
          CategoryName category = new CategoryName();
          JSONObject object = categoryArray.getJSONObject(i);
          if(object != null)
          {
            category.readJson(object);
            // Each category takes this group's name as its groupName.
            category.groupName = name;

            boolean inserted = false;
            // Inserting before the first category whose name sorts after the new one, ignoring
            // case, keeps the list ordered, and equal names go after existing ones. E.g. [Drama,
            // News] plus Kids: Drama is not after Kids but News is, so Kids goes to index 1.
            for(int index = 0; index < categories.size(); index++)
            {
              CategoryName current = categories.get(index);
              if(current != null && current.name.compareToIgnoreCase(category.name) > 0)
              {
                categories.add(index, category);
                inserted = true;
                break;
              }
            }

            if(!inserted)
            {
              categories.add(category);
            }
          }
        }
        catch(Exception e)
        {
          // A category that fails to parse is logged and skipped; the rest still load.
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public final JSONObject toJson()
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("name", name);
      jsonObject.put("description", description);
      jsonObject.put("id", id);
      jsonObject.put("type", type);

      JSONArray catArray = new JSONArray();
      for(CategoryName category : categories)
      {
        catArray.put(category.toJson());
      }

      jsonObject.put("categories", catArray);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }
    return jsonObject;
  }

  @Override
  public final boolean equals(Object o)
  {
    if(o instanceof ItemGroup)
    {
      return id == ((ItemGroup)o).id;
    }

    return super.equals(o);
  }

  @Override
  public final int hashCode()
  {
    return id;
  }
}
