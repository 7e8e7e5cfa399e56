/*
 * Describes one content category read from JSON and marks which VOD items belong to it. readJson
 * fills the fields and the sort order, mapBouquets builds bouquetSet over a given item list, and
 * equals and hashCode use only the id.
 */
package app.data;

import java.util.ArrayList;
import java.util.BitSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryName extends JsonModel
{
  public String name = "";

  public String description;

  public int id;

  /**
   * Stays -1 unless the lowercased name is a key of Bouquet.localizedNames.
   */
  public int sortOrder = -1;

  public String imageId;

  public String imageUrl;

  public String customDataUrl;

  public BitSet bouquetSet = new BitSet(0);

  public String groupName;

  public final void readJson(JSONObject jsonObject) throws JSONException
  {
    // getString and getInt throw JSONException when a key is absent, so name and id are required
    // while the other keys default to empty strings.
    name = jsonObject.getString("name");
    if(name == null)
    {
      name = "";
    }

    if(Bouquet.localizedNames.containsKey(name.toLowerCase()))
    {
      sortOrder = Bouquet.localizedNames.get(name.toLowerCase());
    }

    description = jsonObject.optString("description", "");
    id = jsonObject.getInt("id");
    imageId = jsonObject.optString("imageId", "");
    imageUrl = jsonObject.optString("imageUrl", "");
    customDataUrl = jsonObject.optString("customDataUrl", "");
    groupName = jsonObject.optString("groupName", "");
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
      jsonObject.put("imageId", imageId);
      jsonObject.put("imageUrl", imageUrl);
      jsonObject.put("customDataUrl", customDataUrl);
      jsonObject.put("groupName", groupName);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Bit i is set when the item at index i lists an id that resolves through DataStore.categoryById
   * to a category with this id; null items and unknown ids leave their bit clear. The new set
   * replaces bouquetSet, so its indexes only match the list passed in.
   */
  public final void mapBouquets(ArrayList<VodItem> vodItems)
  {
    BitSet epgSourceFilter = new BitSet(vodItems.size());
    for(int i = 0; i < vodItems.size(); i++)
    {
      VodItem item = vodItems.get(i);
      if(item == null)
      {
        continue;
      }
      ArrayList<CategoryName> itemCategories = new ArrayList<>();
      // Iterates a copy of the item's ids rather than the item's own list.
      ArrayList<Integer> sourceIds = new ArrayList<>(item.categoryIds);
      for(int sourceId : sourceIds)
      {
        DataStore dataStore = DataStore.getInstance();
        CategoryName source;
        synchronized(dataStore.categoryByIdLock)
        {
          source = dataStore.categoryById.get(sourceId);
        }
        if(source != null)
        {
          itemCategories.add(source);
        }
      }

      if(itemCategories.contains(this))
      {
        epgSourceFilter.set(i);
      }
    }
    bouquetSet = epgSourceFilter;
  }

  @Override
  public final boolean equals(Object o)
  {
    if(o instanceof CategoryName)
    {
      return id == ((CategoryName)o).id;
    }

    return super.equals(o);
  }

  @Override
  public final int hashCode()
  {
    return id;
  }
}
