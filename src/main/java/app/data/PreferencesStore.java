package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldatec.android.streaming.activity.MainActivity;

import app.config.BuildInfo;
import app.settings.ClientConfigSettings;
import util.CompareUtils;

/**
 * Static helpers over one app-private SharedPreferences file. Every accessor tolerates a missing
 * preferences object or editor by returning null or doing nothing.
 */
public final class PreferencesStore {

    private static final String LOG_TAG = "ProgramData";

    // Preference keys
    private static final String PREFERENCES_KEY_PREFERENCES = "com.bromteck.multicables.android.streamingglobal";
    private static final String PARAM_PARENTAL_RATING_PIN = "com.bromteck.multicables.android.streamingparentalRatingPin";
    private static final String PARAM_PARENTAL_RATING_AGE = "com.bromteck.multicables.android.streamingparentalRatingAge";
    private static final String PARAM_TIMESHIFT_ENABLED_BY_DEFAULT = "com.bromteck.multicables.android.streamingtimeshiftEnabledByDefault";
    private static final String PARAM_INDEPENDENT_VOLUME_ENABLED = "com.bromteck.multicables.android.streamingindependentVolumeEnabled";
    private static final String PARAM_PREVIOUS_TO_LAST_PROGRAM_ID = "com.bromteck.multicables.android.streamingpreviousToLastProgramId";
    private static final String PARAM_SEARCH_HISTORY = "com.bromteck.multicables.android.streamingsearchHistory";
    private static final String PARAM_USERNAME = "com.bromteck.multicables.android.streamingusername";
    private static final String PARAM_LAST_CONTENT_TYPE = "com.bromteck.multicables.android.streaminglastContentType";
    private static final String PARAM_LAST_CONTENT_ID = "com.bromteck.multicables.android.streaminglastContentId";
    private static final String PARAM_LAST_PROGRAM_ID = "com.bromteck.multicables.android.streaminglastProgramId";
    private static final String PARAM_LAST_CONTENT_POSITION = "com.bromteck.multicables.android.streaminglastContentPosition";

    /**
     * Removes the stored user preferences and resets the last content data.
     * @param activity Used to get the {@link Context}.
     */
    public static void clearPreferences(MainActivity activity) {
        // Without an editor nothing is removed and the last content is not reset either.
        SharedPreferences.Editor editor = getEditor(activity);
        if (editor == null) return;
        editor.remove(PARAM_PARENTAL_RATING_PIN);
        editor.remove(PARAM_PARENTAL_RATING_AGE);
        editor.remove(PARAM_TIMESHIFT_ENABLED_BY_DEFAULT);
        editor.remove(PARAM_INDEPENDENT_VOLUME_ENABLED);
        editor.remove(PARAM_PREVIOUS_TO_LAST_PROGRAM_ID);
        editor.remove(PARAM_SEARCH_HISTORY);
        // resetLastContent gets and applies its own editor, separately from the removals applied
        // below.
        resetLastContent(activity);
        editor.apply();
    }

    /**
     * Returns the parental rating PIN set by the user, or the client default value
     * if it has not been set.
     * @param context {@link Context}
     * @return PIN
     */
    public static String getParentalRatingPin(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) return null;
        // Any stored value takes precedence over the client default.
        String currentPin = preferences.getString(PARAM_PARENTAL_RATING_PIN, null);
        if (currentPin != null) return currentPin;
        //noinspection StringBufferReplaceableByString
        return new StringBuilder(ClientConfigSettings.getInstance().defaultParentalRatingPin).toString();
    }

    /**
     * Returns the {@link SharedPreferences} application level preferences.
     * @param context A {@link Context}
     * @return the preferences to the application.
     */
    public static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app. All keys in this class share this one file.
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_KEY_PREFERENCES, Context.MODE_PRIVATE);
        if (preferences == null) {
            Log.e(LOG_TAG, "Shared preferences are null.");
        }
        return preferences;
    }

    /**
     * Returns the {@link SharedPreferences.Editor} to store the preferences.
     * @param context A {@link Context}
     * @return the editor, or {@code null} if the preferences or the editor are not available.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        // Callers must check for null. It is returned both when the preferences and when the
        // editor are unavailable.
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) return null;

        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            Log.e(LOG_TAG, "Shared preference editor is null");
        }
        return editor;
    }

    /**
     * Logs an access to a preference while not loaded.
     * @param key preference key.
     */
    public static void logPreferenceError(String key) {
        // The store type is fixed at 2. The extra error is logged only if CompareUtils.ordinal
        // maps it to something other than 0 or 1.
        int type = CompareUtils.ordinal(2);
        if (type != 0 && type != 1) {
            Log.e(LOG_TAG, "Unknown preference store type: " + 2 + ".");
        }

        Log.e(LOG_TAG, 2 + " preferences accessed for " + key + " but not loaded. Returning default: null " + BuildInfo.getDebugLevel());
    }

    /**
     * Returns the stored username.
     * @param context Used to get the {@link android.content.SharedPreferences}
     * @return the stored username, or {@code null} if there is none
     */
    public static String getUsername(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? null : preferences.getString(PARAM_USERNAME, null);
    }

    /**
     * Resets the last content data stored in the shared preferences
     *
     * @param context {@link Context}
     */
    public static void resetLastContent(Context context) {
        // With a null context nothing is written, and the call only logs.
        if (context == null) {
            Log.e(LOG_TAG, "Error reseting last content data, context null");
            return;
        }

        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            Log.e(LOG_TAG, "Error reseting last content data, editor null");
            return;
        }

        // Ids are stored as strings, so "-1" is written as text, not as a number.
        editor.putString(PARAM_LAST_CONTENT_TYPE, "Stream");
        editor.putString(PARAM_LAST_CONTENT_ID, "-1");
        editor.putString(PARAM_LAST_PROGRAM_ID, "-1");
        // apply updates the in-memory values at once and writes to disk asynchronously. The log
        // line below does not mean the data is on disk.
        editor.apply();

        Log.i(LOG_TAG, "Last content data reseted");
    }

    /**
     * Stores the current last content position. Nothing is stored for the first two types.
     * @param context {@link Context}
     * @param type last content type {@link ChannelType}
     * @param id last content id
     * @param position last content position to be stored
     */
    public static void saveLastContentPosition(Context context, int type, long id, long position) {
        // 0 stands for a missing type
        if (type == 0) throw new NullPointerException();
        // Types 1 and 2 give index 0 and 1 and are skipped. Every other nonzero type, including
        // negative ones, is stored.
        int index = type - 1;
        if (index != 0 && index != 1) {
            SharedPreferences.Editor editor = getEditor(context);
            if (editor == null) return;
            // One key per type and id. For example, type 3, id 42 and position 1500 store "1500"
            // under the position key plus "_3_42".
            editor.putString(PARAM_LAST_CONTENT_POSITION + "_" + type + "_" + id, "" + position);
            editor.apply();
        }
    }

    /**
     * Stores the parental rating pin introduced by the user.
     * @param context Preferences {@link Context}
     * @param pin String value of the PIN.
     */
    public static void setParentalRatingPin(Context context, String pin) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return;
        // A null pin removes the key, so getParentalRatingPin falls back to the client default.
        editor.putString(PARAM_PARENTAL_RATING_PIN, pin);
        editor.apply();
    }

    /**
     * Stores the ID of the previous to last played program.
     * @param context Preferences {@link Context}
     * @param id ID of the previous to last played program.
     */
    public static void setPreviousToLastProgramId(Context context, long id) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return;
        // Stored as a decimal string. For example, 1234 is stored as "1234".
        editor.putString(PARAM_PREVIOUS_TO_LAST_PROGRAM_ID, id + "");
        editor.apply();
    }

}
