/*
 * Converts timeshift mode names to the integer codes 1 to 3, and converts those codes to setting
 * keys. It also has small arithmetic and string helpers. A name passes through ottTimeshiftOf to
 * ottTimeshiftValueOf, and ottTimeshiftKey turns the code into its key with the same numbering, so
 * DISABLED becomes 1 and then "disabled".
 */
package app.ui;

public final class OttTimeshiftSettings {
    public static int ottTimeshiftOf(String name) {
        return ottTimeshiftValueOf(name);
    }

    /**
     * Any code outside 1 to 3 reaches throw null, which raises a NullPointerException.
     */
    public static String ottTimeshiftKey(int value) {
        if (value == 1) {
            return "disabled";
        }
        if (value == 2) {
            return "event_controled";
        }
        if (value != 3) {
            throw null;
        }
        return "controled_by_service";
    }

    /**
     * Elapsed time is current minus start, and the remainder is total minus elapsed, floored at
     * minimum; for example current 70, start 10, total 100 and minimum 5 give max(5, 40) = 40.
     */
    public static long remainingAtLeast(long current, long start, long total, long minimum) {
        return Math.max(minimum, total - (current - start));
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static void throwNull(Object value, int first, int second, int third) {
        throw null;
    }

    /**
     * Null is rejected first, and the matching is exact and case-sensitive, so "disabled" ends in
     * IllegalArgumentException.
     */
    public static int ottTimeshiftValueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("DISABLED")) {
            return 1;
        }
        if (name.equals("EVENT_CONTROLED")) {
            return 2;
        }
        if (!name.equals("CONTROLED_BY_SERVICE")) {
            throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.OttTimeshiftEnum."
                    .concat(name));
        }
        return 3;
    }
}
