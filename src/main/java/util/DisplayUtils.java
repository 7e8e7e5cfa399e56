package util;

import android.content.Context;

/**
 * Sizes of dialog windows as a percentage of the screen.
 */
public final class DisplayUtils {
    public static int percentOfScreenWidth(Context context, int percent) {
        return context.getResources().getDisplayMetrics().widthPixels * percent / 100;
    }

    public static int percentOfScreenHeight(Context context, int percent) {
        return context.getResources().getDisplayMetrics().heightPixels * percent / 100;
    }
}
