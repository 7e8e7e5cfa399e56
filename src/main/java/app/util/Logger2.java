/*
 * Gathers small string helpers that append to a caller's StringBuilder, one of which logs the
 * result as an error. It also maps the codes 1 to 3 to edit-state and catchup-level names. The
 * builder helpers change the passed builder in place, so repeated calls keep adding to the same
 * text.
 */
package app.util;

import android.util.Log;

public final class Logger2 {
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * The number is written in decimal before the char, so builder "id=" with 7 and ';' returns
     * "id=7;", and the builder keeps that text.
     */
    public static String appendNumberAndChar(StringBuilder builder, int number, char suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * The text is appended before logging, so the logged message includes it and the builder keeps
     * it afterwards.
     */
    public static void appendAndLogError(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.e(tag, builder.toString());
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * Codes outside 1 to 3 return the string "null" rather than throwing; catchupLevelName behaves
     * the same way.
     */
    public static String editStateName(int state) {
        if (state == 1) {
            return "NONE";
        }
        if (state == 2) {
            return "ADDING";
        }
        if (state == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String catchupLevelName(int level) {
        if (level == 1) {
            return "CatchupGroups";
        }
        if (level == 2) {
            return "Days";
        }
        if (level == 3) {
            return "Catchups";
        }
        return "null";
    }
}
