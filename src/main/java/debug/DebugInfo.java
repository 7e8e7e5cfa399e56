package debug;

import android.os.Build;

/**
 * The device the app runs on, for the start-up log of MainActivity.
 */
public final class DebugInfo {

    private DebugInfo() {
    }

    public static String describe() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API "
                + Build.VERSION.SDK_INT + ")";
    }
}
