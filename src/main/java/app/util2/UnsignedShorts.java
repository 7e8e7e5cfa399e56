/*
 * Reduces any int to the 16-bit range 0..65535; for example, -1 gives 65535.
 */
package app.util2;

public final class UnsignedShorts {
    public static int toUnsignedShort(int value) {
        int tmp = value % 65536;
        return tmp < 0 ? tmp + 65536 : tmp;
    }
}
