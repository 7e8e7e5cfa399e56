/*
 * When a dialog is dismissed, marks the fragment's controls as not visible and reapplies immersive
 * mode.
 */
package app.video;

import android.content.DialogInterface;

public final class ResetStateDismissListener implements DialogInterface.OnDismissListener {
    public final VideoFragment fragment;

    public ResetStateDismissListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.controlsVisible = false;
        fragment.applyImmersiveMode();
    }
}
