package app.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

// One telemetry record (start/stop of a service, stream or app) as TelemetryReporter writes it to its files
public final class DialogCallback extends JsonModel {

    public String userId;

    public Date startDate;

    public Date time;

    public int type;

    public String data;

    // an anonymized record carries no user
    public final void setup(boolean anonymized, Date startDate, Date time, int type, String data) {
        this.userId = anonymized ? null : DataStore.getInstance().getUserName();
        this.startDate = startDate;
        this.time = time;
        this.type = type;
        this.data = data;
    }

    public final void fromJson(JSONObject json) throws JSONException {
        this.userId = json.has("userId") ? json.getString("userId") : null;
        this.startDate = json.has("startDate") ? new Date(json.getLong("startDate")) : null;
        this.time = json.has("time") ? new Date(json.getLong("time")) : null;
        this.type = json.getInt("type");
        this.data = json.optString("data", null);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", this.userId);
            if (this.startDate != null) {
                json.put("startDate", this.startDate.getTime());
            }
            if (this.time != null) {
                json.put("time", this.time.getTime());
            }
            json.put("type", this.type);
            json.put("data", this.data);
        } catch (JSONException e) {
            // the values are plain strings and numbers
        }
        return json;
    }
}
