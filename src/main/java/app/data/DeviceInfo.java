/*
 * Holds a device's description and builds the JSON sent for it. toJson writes each field under its
 * own key, with serialNumber under "sn", and converts the raw parameters map through mapToJson.
 */
package app.data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo extends JsonModel
{
    public String pin = "";
    public String type;
    public String model;
    public String vendor;
    public String chipset;
    public String serialNumber;
    public String apkVersion;
    public String apkUrl;
    public String apkSha256;
    public HashMap parameters;
    public HashMap getParameters()
    {
        return parameters;
    }

    /**
     * Each value is passed through JSONObject.wrap, which turns nested maps, collections and
     * arrays into their JSON equivalents; a null key throws, and an entry whose put fails is
     * printed and skipped.
     */
    public static JSONObject mapToJson(HashMap map)
    {
        JSONObject result = new JSONObject();
        for (Object o : map.entrySet())
        {
            Map.Entry pair = (Map.Entry) o;
            String key = (String) pair.getKey();
            if (key == null) { throw new NullPointerException("key == null"); }
            try { result.put(key, JSONObject.wrap(pair.getValue())); }
            catch (JSONException e) { e.printStackTrace(); }

        }
        return result;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject result = new JSONObject();
        // Each put has its own try, so one failure does not drop the remaining keys; a null field
        // makes put remove that key, so it is simply absent from the result.
        try { result.put("type", type); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("model", model); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("vendor", vendor); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("chipset", chipset); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("parameters", mapToJson(parameters)); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("apkVersion", apkVersion); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("apkUrl", apkUrl); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("apkSha256", apkSha256); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("sn", serialNumber); } catch (JSONException e) { e.printStackTrace(); }
        try { result.put("pin", pin); } catch (JSONException e) { e.printStackTrace(); }
        return result;
    }
}
