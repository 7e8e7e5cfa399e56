/*
 * Feature package describing recording rights and limits, read from and written to JSON under
 * matching keys. parseJson uses optInt and optString, so missing keys become 0 or the empty string
 * rather than failing. toJson writes the same thirteen keys back. getId and isSameAs both identify
 * a package by its feature package id alone.
 */
package app.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.drm.cas.TimedItem;

public final class RecordingPackage extends JsonModel implements TimedItem {

    public int adGroupId;
    public String name;
    public int featurePackageId;
    public int type;
    public String genericSubType;
    public String genericData;
    public int maxRecordingLengthS;
    public int priority;
    public int recordingRetentionTimeS;
    public int templateId;
    public String rightKey;
    public int status;
    public int catchupRecordingSeconds;

    /**
     * Overwrites every field, so a reused instance keeps nothing from its previous content.
     */
    public final void parseJson(JSONObject o) {
        featurePackageId = o.optInt("featurePackageId");
        type = o.optInt("type");
        name = o.optString("name");
        genericSubType = o.optString("genericSubType");
        genericData = o.optString("genericData");
        maxRecordingLengthS = o.optInt("maxRecordingLengthS");
        recordingRetentionTimeS = o.optInt("recordingRetentionTimeS");
        templateId = o.optInt("templateId");
        rightKey = o.optString("rightKey");
        priority = o.optInt("priority");
        adGroupId = o.optInt("adGroupId");
        status = o.optInt("status");
        catchupRecordingSeconds = o.optInt("catchupRecordingSeconds");
    }

    @Override
    public final JSONObject toJson() {

        JSONObject o = new JSONObject();
        try {
            o.put("featurePackageId", featurePackageId);
            o.put("type", type);
            o.put("name", name);
            o.put("genericSubType", genericSubType);
            o.put("genericData", genericData);
            o.put("maxRecordingLengthS", maxRecordingLengthS);
            o.put("recordingRetentionTimeS", recordingRetentionTimeS);
            o.put("templateId", templateId);
            o.put("rightKey", rightKey);
            o.put("priority", priority);
            o.put("status", status);
            o.put("catchupRecordingSeconds", catchupRecordingSeconds);
            o.put("adGroupId", adGroupId);

        } catch (JSONException e) {
            // A JSONException is printed and the partly filled object is still returned.
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public final long getId() {
        return featurePackageId;
    }

    @Override
    public final boolean isSameAs(TimedItem n) {
        // n must be a RecordingPackage, or the cast throws ClassCastException; no other field
        // takes part in the comparison.
        final RecordingPackage other = (RecordingPackage) n;
        return (long) this.featurePackageId == other.featurePackageId;
    }

}
