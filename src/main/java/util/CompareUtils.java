package util;

/**
 * Helper of the int-coded enums: their values start at 1, 0 stands for null.
 */
public final class CompareUtils {
    /**
     * Returns the zero based position of an enum value, for switching on it.
     */
    public static int ordinal(int value) {
        return value - 1;
    }
}
