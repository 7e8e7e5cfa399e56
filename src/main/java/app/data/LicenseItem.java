package app.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A streaming licence of the subscriber (getStreamingLicenses): the licence key with its PIN and the state of the
 * licence on this device. The list is kept by {@link DataStore} and cached in the "preferences" file.
 */
public final class LicenseItem extends JsonModel {

    public String id;
    public String licenseKey;
    public String pin;
    public String name;
    public String displayName;
    public String productInfo;
    public boolean localLicense;
    public boolean streamingLicense;
    public boolean forceEnable;
    public boolean alreadyEnabled;
    public boolean enabled;
    public boolean valid;
    public boolean pinValidated;

    public final void parseJson(JSONObject json) {
        id = json.optString("id", null);
        licenseKey = json.optString("licenseKey", "");
        pin = json.optString("pin", null);
        name = json.optString("name", "");
        displayName = json.optString("displayName", "");
        productInfo = json.optString("productInfo", "");
        localLicense = json.optBoolean("localLicense");
        streamingLicense = json.optBoolean("streamingLicense");
        forceEnable = json.optBoolean("forceEnable");
        alreadyEnabled = json.optBoolean("alreadyEnabled");
        enabled = json.optBoolean("enabled");
        valid = json.optBoolean("valid");
        pinValidated = json.optBoolean("pinValidated");
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("licenseKey", licenseKey);
            json.put("pin", pin);
            json.put("name", name);
            json.put("displayName", displayName);
            json.put("productInfo", productInfo);
            json.put("localLicense", localLicense);
            json.put("streamingLicense", streamingLicense);
            json.put("forceEnable", forceEnable);
            json.put("alreadyEnabled", alreadyEnabled);
            json.put("enabled", enabled);
            json.put("valid", valid);
            json.put("pinValidated", pinValidated);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
