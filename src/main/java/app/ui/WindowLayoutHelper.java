/*
 * Sets how content is placed around a display cutout, copying the caller's mode value into the
 * layout parameters.
 */
package app.ui;

import android.view.WindowManager;

public final class WindowLayoutHelper {
    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
