/*
 * Serializes a user's name, purse, operator and device ID to JSON. Each put has its own try, so
 * one failing key does not drop the rest, and the empty-string defaults keep every string key
 * present when a field was never set.
 */
package app.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo extends JsonModel
{
    public String firstName = "";
    public String lastName = "";
    public int purse;
    public String operator = "";
    public String deviceId = "";

    @Override
    public JSONObject toJson()
    {
        JSONObject result = new JSONObject();
        try { result.put("firstName", firstName); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("lastName", lastName); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("purse", purse); } catch (Exception e) { e.printStackTrace(); }
        try { result.put("operator", operator); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("deviceId", deviceId); } catch (JSONException e) { e.printStackTrace(); }
        return result;
    }
}
