/*
 * Maps the EPG search layout names LIST and GRID to the codes 1 and 2, and maps those codes to the
 * keys "list" and "grid". It also joins a prefix with a number or with text, and two of these
 * helpers log the result as a warning under a given tag. epgSearchLayoutOf simply delegates to
 * epgSearchLayoutValueOf.
 */
package app.ui;

import android.util.Log;

public final class StringUtils {
    public static int epgSearchLayoutOf(String name) {
        return epgSearchLayoutValueOf(name);
    }

    /**
     * Codes 4 and 5 give true and codes 1 to 3 give false; any other code throws
     * NullPointerException.
     */
    public static boolean isFourOrFive(int value) {
        if (value == 1) {
            return false;
        }
        if (value == 2) {
            return false;
        }
        if (value == 3) {
            return false;
        }
        if (value == 4) {
            return true;
        }
        if (value != 5) {
            throw null;
        }
        return true;
    }

    public static String epgSearchLayoutKey(int value) {
        if (value == 1) {
            return "list";
        }
        if (value != 2) {
            throw null;
        }
        return "grid";
    }

    public static String concat(String prefix, int number) {
        return new StringBuilder(prefix).append(number).toString();
    }

    public static void throwNull(Object value) {
        throw null;
    }

    /**
     * The message is the prefix followed by the number, so "retry " with 3 logs "retry 3"; the tag
     * is the last argument.
     */
    public static void logNumber(String prefix, int number, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(number).toString());
    }

    public static void logText(String prefix, String text, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(text).toString());
    }

    /**
     * Null and any name other than exact "LIST" or "GRID" are rejected, with NullPointerException
     * and IllegalArgumentException respectively.
     */
    public static int epgSearchLayoutValueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("LIST")) {
            return 1;
        }
        if (!name.equals("GRID")) {
            throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.EpgSearchLayoutEnum."
                    .concat(name));
        }
        return 2;
    }
}
