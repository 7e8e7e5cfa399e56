/*
 * Helpers for ripple colors built from ColorStateLists. createRippleColorList maps a source list
 * to a two-entry list for selected and all other states, with alpha doubled. validateRippleColor
 * replaces null with a transparent list and logs a warning on older API levels.
 * hasActiveRippleState reports whether a state set is both enabled and interacted with.
 */
package ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import graphics.ColorUtils;

public final class RippleColors {
    public final static int[] STATE_PRESSED = {16842919};
    public final static int[] STATE_SELECTED_PRESSED = {16842913, 16842919};
    public final static int[] STATE_SELECTED = {16842913};
    public final static int[] STATE_ENABLED_PRESSED = {16842910, 16842919};
    public final static String TAG = RippleColors.class.getSimpleName();

    public static ColorStateList createRippleColorList(ColorStateList colorStateList) {
        // The selected entry takes the source's selected-and-pressed color and the catch-all
        // StateSet.NOTHING entry its pressed color; the first matching state set wins, so NOTHING
        // must come last.
        return new ColorStateList(new int[][]{STATE_SELECTED, StateSet.NOTHING}, new int[]{getRippleColor(colorStateList, STATE_SELECTED_PRESSED), getRippleColor(colorStateList, STATE_PRESSED)});
    }

    public static int getRippleColor(ColorStateList colorStateList, int[] states) {
        int color;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(states, colorStateList.getDefaultColor());
        } else {
            color = 0;
        }
        // Alpha is doubled and capped at 255: alpha 100 becomes 200, alpha 200 becomes 255; a null
        // list yields color 0 with alpha 0.
        return ColorUtils.withAlpha(color, Math.min(Color.alpha(color) * 2, 255));
    }

    public static ColorStateList validateRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // Warns only on API 27 and below, when the default color is fully transparent but the
            // enabled-pressed color is not.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        return ColorStateList.valueOf(0);
    }

    public static boolean hasActiveRippleState(int[] states) {
        int length = states.length;
        boolean interacting = false;
        boolean enabled = false;
        for (int index = 0; index < length; index++) {
            int state = states[index];
            if (state == 16842910) {
                enabled = true;
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                interacting = true;
            }
        }
        return enabled && interacting;
    }
}
