/*
 * Holds one item's local viewing settings (favourite, blocked, watch time, chosen tracks) keyed by
 * uniqueId, and converts them to and from JSON.
 */
package app.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParentalSettings extends JsonModel
{
  public boolean favorite = false;

  public long timeWatched = -1;

  public int subtitleTrack = -1;

  public int audioTrack = -1;

  public int audioMode = -1;

  public int closedCaptionTrack = -1;

  public boolean blocked = false;

  public long uniqueId = -1;

  public ParentalSettings(long unique)
  {
    uniqueId = unique;
  }

  /**
   * The opt getters without fallbacks give false or 0 for missing keys, so absent keys end as 0
   * rather than the -1 the fields start with; e.g. {"favorite":true} leaves audioTrack at 0.
   */
  public ParentalSettings(JSONObject jsonObject)
  {
    favorite = jsonObject.optBoolean("favorite");
    timeWatched = jsonObject.optLong("timeWatched");
    subtitleTrack = jsonObject.optInt("subtitleTrack");
    audioTrack = jsonObject.optInt("audioTrack");
    audioMode = jsonObject.optInt("audioMode");
    closedCaptionTrack = jsonObject.optInt("closedCaptionTrack");
    blocked = jsonObject.optBoolean("blocked");
    uniqueId = jsonObject.optLong("uniqueId");
  }

  @Override
  public final JSONObject toJson()
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("favorite", favorite);
      // Keys match those the JSON constructor reads, so an object round-trips.
      jsonObject.put("timeWatched", timeWatched);
      jsonObject.put("subtitleTrack", subtitleTrack);
      jsonObject.put("audioTrack", audioTrack);
      jsonObject.put("audioMode", audioMode);
      jsonObject.put("closedCaptionTrack", closedCaptionTrack);
      jsonObject.put("blocked", blocked);
      jsonObject.put("uniqueId", uniqueId);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }
    return jsonObject;
  }
}
