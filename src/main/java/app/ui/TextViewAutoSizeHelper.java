/*
 * Switches the TextView to uniform auto-sizing with the caller's preset sizes and a unit argument
 * of 0.
 */
package app.ui;

import android.widget.TextView;

public final class TextViewAutoSizeHelper {
    public static void setUniformPresetSizes(TextView view, int[] presetSizes) {
        view.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, 0);
    }
}
