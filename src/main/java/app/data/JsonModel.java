/*
 * Base for models that render themselves as JSON. toString prints that JSON, and toJsonArray
 * converts each element in array order.
 */
package app.data;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonModel {
    @Override
    public final String toString() {
        return toJson().toString();
    }

    public abstract JSONObject toJson();

    public static JSONArray toJsonArray(JsonModel[] models) {
        JSONArray array = new JSONArray();
        for (JsonModel model : models)
            array.put(model.toJson());
        return array;
    }

}
