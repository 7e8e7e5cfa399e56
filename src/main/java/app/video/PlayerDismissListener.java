/*
 * When a dialog is dismissed, clears the banner text and isBuffering2, reapplies immersive mode,
 * and then restores the controls: ExoPlayer gets controller auto-show back when playerView exists,
 * while the VideoView path shows the controls for the configured timeout.
 */
package app.video;

import android.content.DialogInterface;

import app.settings.ClientConfigSettings;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final VideoFragment fragment;

    public PlayerDismissListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.bannerText.setText("");
        fragment.isBuffering2 = false;
        fragment.applyImmersiveMode();
        if (ClientConfigSettings.getInstance().useExoPlayer) {
            if (fragment.playerView != null) {
                fragment.playerView.setControllerAutoShow(true);
            }
        } else {
            fragment.showControls(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        }
    }
}
