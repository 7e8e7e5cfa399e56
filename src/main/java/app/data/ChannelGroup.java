/*
 * Holds a named list of streams and writes it as a JSON object with a name string and a streams
 * array that holds each stream's own JSON, in list order.
 */
package app.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelGroup extends JsonModel {

    /**
     * The reference is final and the list starts empty, so callers fill this same list in place.
     */
    public final ArrayList<app.data.Channel2> streams;
    public String name;

    public ChannelGroup() {
        this.streams = new ArrayList<>();
        this.name = "";
    }

    @Override
    public final JSONObject toJson() {
        final JSONObject result = new JSONObject();
        try {
            result.put("name", name);
            final JSONArray streamsJson = new JSONArray();
            for (final Channel2 stream : streams) {
                streamsJson.put(stream.toJson());
            }
            result.put("streams", streamsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
