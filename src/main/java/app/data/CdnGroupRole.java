/*
 * Holds a CDN group id and its role and writes them to JSON.
 */
package app.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdnGroupRole extends JsonModel
{
  // <CdnServer Id >
  public int cdnGroupId;

  // <Role for the group>
  public String role;

  @Override
  public final JSONObject toJson()
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("cdnGroupId", cdnGroupId);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    // Each key is put in its own try block, so a failure on one still leaves the other written.
    try
    {
      jsonObject.put("role", role);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    return jsonObject;
  }
}
