/*
 * Stores the playback position of one catch-up event and serialises it to JSON.
 */
package app.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class CatchupPosition extends JsonModel
{
  /**
   * Stays -1 until a position is recorded.
   */
  public long positionMs = -1;

  public int catchupId = -1;

  public CatchupPosition(int index)
  {
    catchupId = index;
  }

  @Override
  public final JSONObject toJson()
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("positionMs", positionMs);
      jsonObject.put("catchupId", catchupId);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }
    return jsonObject;
  }
}
