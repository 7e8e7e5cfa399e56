/*
 * Holds a CDN group id with its server URLs and serialises them.
 */
package app.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CdnServer extends JsonModel
{
  public int groupId;

  public ArrayList<String> urls = new ArrayList<>();

  @Override
  public final JSONObject toJson()
  {
    JSONObject jsonObject = new JSONObject();

    try
    {
      // The group id is written under the key "id".
      jsonObject.put("id", groupId);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    try
    {
      JSONArray jsonArray = new JSONArray();
      // URLs keep list order; a failure here leaves out the "urls" key but keeps "id".
      for(String url : urls)
      {
        jsonArray.put(url);
      }

      jsonObject.put("urls", jsonArray);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    return jsonObject;
  }
}
