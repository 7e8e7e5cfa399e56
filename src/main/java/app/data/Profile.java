/*
 * Holds one viewer profile as read by Config.parseJson and writes it back to JSON under the same
 * key names, so renaming a key means changing both places. All puts share one try, so a failure
 * there skips the remaining keys.
 */
package app.data;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class Profile extends JsonModel {

    public int id;
    public String name;
    public int imageId;
    public String externalImageUrl;
    public int maxAge;
    public String sn;
    public boolean active;
    public boolean activeInThisSession;
    public String deviceName;
    /**
     * Stays null unless the parsed lastAccess text was exactly ten characters and parsed as a
     * date.
     */
    public Date lastAccess;
    public String pin;
    public int dailyWatchTimeM;

    @Override
    public final JSONObject toJson() {
        final JSONObject result = new JSONObject();
        try {
            result.put("id", this.id);
            result.put("name", name);
            result.put("imageId", this.imageId);
            result.put("externalImageUrl", this.externalImageUrl);
            result.put("maxAge", this.maxAge);
            result.put("sn", this.sn);
            result.put("active", this.active);
            result.put("activeInThisSession", this.activeInThisSession);
            result.put("deviceName", this.deviceName);
            result.put("lastAccess", this.lastAccess);
            result.put("pin", this.pin);
            result.put("dailyWatchTimeM", this.dailyWatchTimeM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
