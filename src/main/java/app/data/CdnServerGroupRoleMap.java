package app.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are written under upper-case keys (ADS, APP, BRANDING, EPG, IMAGES, OTHER). Each put has
 * its own try, so one failure drops only that key.
 */
public final class CdnServerGroupRoleMap extends JsonModel
{
  // <Role for load of images>
  public int images;

  // <Role for load of advertising>
  public int ads;

  // <Role for load of the app>
  public int app;

  // <Role for load of branding pictures>
  public int branding;

  // <Role for EPG Streams>
  public int epg;

  // <Any other role>
  public int other;

  @Override
  public final JSONObject toJson()
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("ADS", ads);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    try
    {
      jsonObject.put("APP", app);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    try
    {
      jsonObject.put("BRANDING", branding);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    try
    {
      jsonObject.put("EPG", epg);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    try
    {
      jsonObject.put("IMAGES", images);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    try
    {
      jsonObject.put("OTHER", other);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    return jsonObject;
  }
}
