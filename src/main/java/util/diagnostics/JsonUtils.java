/*
 * JSON helpers: a structural equality check over org.json values, and an escaper that turns
 * special characters in a string into JSON escape sequences. jsonEquals recurses through objects
 * and arrays, then falls back to equals for leaves. escapeJson scans with one precompiled pattern
 * and builds output only when something needs escaping.
 */
package util.diagnostics;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static final Pattern ESCAPE_PATTERN;

    static {
        Pattern.compile("\\\\.");
        // Matches one character needing escape: backslash, double quote, slash, backspace, form
        // feed, newline, carriage return or tab.
        ESCAPE_PATTERN = Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    public static boolean jsonEquals(Object obj, Object obj2) {
        // Two nulls are equal; exactly one null is unequal.
        if (obj == null && obj2 == null) {
            return true;
        }
        if (obj == null || obj2 == null) {
            return false;
        }
        if ((obj instanceof JSONObject) && (obj2 instanceof JSONObject)) {
            JSONObject jSONObject = (JSONObject) obj;
            JSONObject jSONObject2 = (JSONObject) obj2;
            // Comparing sizes first, then checking that every key of the first object exists in
            // the second, means both objects hold the same key set.
            if (jSONObject.length() != jSONObject2.length()) {
                return false;
            }
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                if (!jSONObject2.has(next)) {
                    return false;
                }
                try {
                    Preconditions.checkNotNull(next);
                    if (!jsonEquals(jSONObject.get(next), jSONObject2.get(next))) {
                        return false;
                    }
                } catch (JSONException e) {
                    // A lookup failure is treated as a mismatch rather than propagated.
                    return false;
                }
            }
            return true;
        } else if (!(obj instanceof JSONArray) || !(obj2 instanceof JSONArray)) {
            // Mixed kinds, such as an object against an array, and all leaf values use plain
            // equals. Integer 1 and Long 1 therefore compare unequal.
            return obj.equals(obj2);
        } else {
            JSONArray jSONArray = (JSONArray) obj;
            JSONArray jSONArray2 = (JSONArray) obj2;
            if (jSONArray.length() != jSONArray2.length()) {
                return false;
            }
            // Arrays compare by position, so [1,2] against [2,1] is false even though the elements
            // match.
            for (int index = 0; index < jSONArray.length(); index++) {
                try {
                    if (!jsonEquals(jSONArray.get(index), jSONArray2.get(index))) {
                        return false;
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
            return true;
        }
    }

    public static String escapeJson(String str) {
        // Null and empty input are returned unchanged.
        if (!TextUtils.isEmpty(str)) {
            Matcher matcher = ESCAPE_PATTERN.matcher(str);
            // The buffer is created only on the first match, so a string with nothing to escape
            // returns the same instance.
            StringBuffer stringBuffer = null;
            while (matcher.find()) {
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                }
                // appendReplacement treats backslashes in the replacement as escapes, hence the
                // doubled backslashes. "\\\\b", for instance, emits a backslash followed by b.
                switch (matcher.group().charAt(0)) {
                    case '\b':
                        matcher.appendReplacement(stringBuffer, "\\\\b");
                        break;
                    case '\t':
                        matcher.appendReplacement(stringBuffer, "\\\\t");
                        break;
                    case '\n':
                        matcher.appendReplacement(stringBuffer, "\\\\n");
                        break;
                    case '\f':
                        matcher.appendReplacement(stringBuffer, "\\\\f");
                        break;
                    case '\r':
                        matcher.appendReplacement(stringBuffer, "\\\\r");
                        break;
                    case '\"':
                        // Turns a quote into backslash-quote; the input a"b becomes a\"b.
                        matcher.appendReplacement(stringBuffer, "\\\\\\\"");
                        break;
                    case '/':
                        matcher.appendReplacement(stringBuffer, "\\\\/");
                        break;
                    case '\\':
                        // Emits two backslashes for each backslash found.
                        matcher.appendReplacement(stringBuffer, "\\\\\\\\");
                        break;
                }
            }
            if (stringBuffer == null) {
                return str;
            }
            // Copies the text after the last match, which appendReplacement does not add.
            matcher.appendTail(stringBuffer);
            return stringBuffer.toString();
        }
        return str;
    }
}
