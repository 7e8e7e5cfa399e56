/*
 * Stores the playback position of one video and converts it to and from JSON.
 */
package app.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class WatchProgress extends JsonModel
{
  public long positionMs = -1;

  public int videoId = -1;

  public WatchProgress(int index)
  {
    videoId = index;
  }

  public WatchProgress(JSONObject jsonObject)
  {
    // Missing keys read as 0, not the -1 defaults the fields start with.
    positionMs = jsonObject.optLong("positionMs");
    videoId = jsonObject.optInt("videoId");
  }

  @Override
  public final JSONObject toJson()
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("positionMs", positionMs);
      jsonObject.put("videoId", videoId);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }
    return jsonObject;
  }
}
