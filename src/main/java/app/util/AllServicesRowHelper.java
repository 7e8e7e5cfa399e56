/*
 * Converts the all-services row names SHOW_AT_TOP, SHOW_AT_BOTTOM and HIDDEN to the codes 1 to 3,
 * and converts those codes to preference keys. It also maps display-type codes 1 to 3 to keys and
 * upper-case names. allServicesRowOf delegates to allServicesRowValueOf. The two key methods throw
 * for unknown codes, while displayTypeName returns the text "null".
 */
package app.util;

public final class AllServicesRowHelper {
    public static int allServicesRowOf(String name) {
        return allServicesRowValueOf(name);
    }

    public static String allServicesRowKey(int value) {
        if (value == 1) {
            return "all_services_row_show_at_top";
        }
        if (value == 2) {
            return "all_services_row_show_at_bottom";
        }
        // Codes outside 1 to 3 reach throw null and raise NullPointerException.
        if (value != 3) {
            throw null;
        }
        return "all_services_row_hidden";
    }

    public static String displayTypeKey(int value) {
        if (value == 1) {
            return "htmlDisplay";
        }
        if (value == 2) {
            return "nativeDisplay";
        }
        if (value != 3) {
            throw null;
        }
        return "video";
    }

    /**
     * Returns the builder unfinished so callers can keep appending; for example "w=", 4, " h=", 3,
     * ";" holds "w=4 h=3;".
     */
    public static StringBuilder buildMessage(String first, int firstNumber, String second, int secondNumber, String third) {
        return new StringBuilder(first).append(firstNumber).append(second).append(secondNumber).append(third);
    }

    /**
     * Uses the same code order as displayTypeKey but returns the upper-case names, and unknown
     * codes do not throw.
     */
    public static String displayTypeName(int value) {
        if (value == 1) {
            return "HTML_DISPLAY";
        }
        if (value == 2) {
            return "NATIVE_DISPLAY";
        }
        if (value == 3) {
            return "VIDEO";
        }
        return "null";
    }

    public static int allServicesRowValueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("SHOW_AT_TOP")) {
            return 1;
        }
        if (name.equals("SHOW_AT_BOTTOM")) {
            return 2;
        }
        if (!name.equals("HIDDEN")) {
            throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.AllServicesRowEnum."
                    .concat(name));
        }
        return 3;
    }
}
