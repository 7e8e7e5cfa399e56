/*
 * Holds one advertisement record and serializes it to JSON through JsonModel. As a TimedItem, both
 * its duplicate check and its timestamp come from adId alone. Times are written as
 * minute-precision GMT strings, and unset times are left out of the output.
 */
package app.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.drm.cas.TimedItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class Advert extends JsonModel implements TimedItem {

    public int adId;
    public int adGroupId;
    public int type;
    public String actionUrl;
    public Date activationTime = null;
    public String advertFile;
    public int cdnGroupId;
    public int displayTimeS;
    public int dismissTimeS;
    public Date expiryTime = null;
    public int locationType;
    public String locationKey;
    public String name;
    public int targetType;
    public String targetKey;
    public String text;
    public boolean isGeneral;
    public String genericData;


    /**
     * The values -1 and null mean "not set" for these fields. toJson writes none of them, and it
     * does not write backupText either.
     */
    public int locationMatch = -1;
    public String tag = null;
    public int priority = -1;
    public int maxShows = -1;
    public String backupText;


    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A new formatter is built on each call, with minute precision in GMT. For example, an
            // instant at 14:30:59 UTC is written as "... 14:30", so the seconds are dropped.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            json.put("actionUrl", actionUrl);
            // A null time is skipped, so the key is absent from the JSON rather than present with
            // a null value.
            if (this.activationTime != null)
                json.put("activationTime", dateFormat.format(activationTime));
            json.put("adGroupId", adGroupId);
            json.put("adId", adId);
            json.put("advertFile", advertFile);
            json.put("cdnGroupId", cdnGroupId);
            json.put("displayTimeS", displayTimeS);
            json.put("dismissTimeS", dismissTimeS);
            if (this.expiryTime != null)
                json.put("expiryTime", dateFormat.format(this.expiryTime));
            json.put("genericData", this.genericData);
            json.put("isGeneral", isGeneral);
            json.put("locationKey", locationKey);
            json.put("locationType", locationType);
            json.put("name", name);
            json.put("targetKey", targetKey);
            json.put("targetType", targetType);
            json.put("text", text);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final boolean isDuplicateOf(TimedItem item) {
        // If item is not an Advert, the cast throws ClassCastException. Two adverts with the same
        // adId count as duplicates even when every other field differs.
        Advert advert = (Advert) item;
        return adId == advert.adId;
    }

    @Override
    public final long getTimestamp() {
        // The int adId, widened to long, stands in as the timestamp.
        return adId;
    }


}
