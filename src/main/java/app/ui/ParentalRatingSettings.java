/*
 * Maps parental-rating norm names to the codes 1 and 2, and back to setting keys. It also turns
 * small integer codes into levels, limits and display names. Each mapper tests the codes in order
 * and either throws on anything else or, in stepName, returns the text "null". The constructor
 * ignores its variant argument.
 */
package app.ui;

public final class ParentalRatingSettings {
    public ParentalRatingSettings(int variant) {}

    public static int parentalRatingNormOf(String name) {
        return parentalRatingNormValueOf(name);
    }

    /**
     * Reorders the codes so that 1 becomes 3, 2 becomes 1 and 3 becomes 2; any other code throws
     * NullPointerException.
     */
    public static int mappedLevel(int value) {
        if (value == 1) {
            return 3;
        }
        if (value == 2) {
            return 1;
        }
        if (value != 3) {
            throw null;
        }
        return 2;
    }

    /**
     * smallLimit and largeLimit both give 96 for code 1 and -1 for code 3, and differ only for
     * code 2, where they give 384 and 512.
     */
    public static int smallLimit(int value) {
        if (value == 1) {
            return 96;
        }
        if (value == 2) {
            return 384;
        }
        if (value != 3) {
            throw null;
        }
        return -1;
    }

    public static String parentalRatingNormKey(int value) {
        if (value == 1) {
            return "disabled";
        }
        if (value != 2) {
            throw null;
        }
        return "brasil";
    }

    public static int largeLimit(int value) {
        if (value == 1) {
            return 96;
        }
        if (value == 2) {
            return 512;
        }
        if (value != 3) {
            throw null;
        }
        return -1;
    }

    public static void throwNull(int first, int second, Class type) {
        throw null;
    }

    /**
     * Returns quietly only for null; any non-null value throws ClassCastException.
     */
    public static void checkIsNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static String scheduleTypeName(int value) {
        if (value == 1) {
            return "FIXED_PERIOD";
        }
        if (value != 2) {
            throw null;
        }
        return "FIXED_GAP";
    }

    /**
     * An unknown code does not throw here, unlike the other mappers, and returns the
     * four-character string "null" rather than a null reference.
     */
    public static String stepName(int value) {
        if (value == 1) {
            return "INITIALIZE";
        }
        if (value == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (value == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    /**
     * Only the exact names "DISABLED" and "BRASIL" are accepted, giving 1 and 2, which
     * parentalRatingNormKey turns into "disabled" and "brasil".
     */
    public static int parentalRatingNormValueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("DISABLED")) {
            return 1;
        }
        if (!name.equals("BRASIL")) {
            throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.ParentalRatingNormEnum."
                    .concat(name));
        }
        return 2;
    }
}
