/*
 * Notification listener with two jobs. Mode 0 handles PIN-protected video: it first checks that
 * the screen is live, not seeking, not already showing a PIN dialog and not holding an accepted
 * PIN. It then marks pending action 8 and clears the fallback source, and tries a configured PIN
 * against the CA module before showing InputPinDialog. Other modes queue the inactivity dialog
 * when an inactivity timeout is set.
 */
package app.video;

import android.app.Activity;

import app.settings.ClientConfigSettings;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.tuner.obroro.TunerUM;
import com.obroro.dvbstack.Ca;
import notification.UntypedNotificationListener;
import app.task.TaskExecutor;

public final class PinDialogCallback implements UntypedNotificationListener {
    public final int mode;
    public final VideoFragment fragment;
    public PinDialogCallback(VideoFragment owner, int mode0) {
        mode = mode0;
        fragment = owner;
    }

    @Override
    public void onUntypedData(Object data) {

        switch(mode) {
            case 0:
                final VideoFragment videoFragment = fragment;
                final Activity parentActivity = videoFragment.getHostActivity();
                // A missing or finishing activity cannot host a dialog, so the notification is
                // dropped.
                if (parentActivity == null || parentActivity.isFinishing()) {
                    return;
                }
                if (videoFragment.isSeeking) {
                    return;
                }

                boolean showInputDialog2 = true;

                // Looking up the dialog by its tag keeps a second PIN dialog from stacking on top
                // of the first.
                if (videoFragment.isAttached() && videoFragment.getFragmentManager().findFragmentByTag("InputPinDialog") != null) {
                    showInputDialog2 = false;
                }

                // A PIN already accepted by the CA module needs no new dialog
                boolean isConfirmed = false;
                // When pendingConfirm is set for action 10 or 8, errorMessage holds the PIN
                // entered earlier. A verifyPin result of 0 is taken as accepted.
                if (videoFragment.pendingConfirm && (videoFragment.pendingAction == 10 || videoFragment.pendingAction == 8)) {
                    final TunerUM tuner = TunerUM.getInstance();
                    final String pin = videoFragment.errorMessage;
                    final Ca ca = tuner.caManager;
                    isConfirmed = ca != null && ca.verifyPin(pin) == 0;
                }

                if (isConfirmed) {
                    showInputDialog2 = false;
                }
                if (showInputDialog2) {
                    // Action 8 matches the request code given to the dialog below, so the result
                    // of the dialog is linked to this request.
                    videoFragment.pendingAction = 8;
                    videoFragment.fallbackSource = null;
                    videoFragment.fallbackUrl = "";

                    boolean showDialog = true;
                    // The configured PIN is tried silently first. If it verifies, pendingConfirm
                    // and errorMessage are set so that the check above accepts it on the next
                    // notification without any dialog.
                    if (ClientConfigSettings.getInstance().parentalControlPinNumberDisabled != null) {
                        final String savedPin = ClientConfigSettings.getInstance().parentalControlPinNumberDisabled;
                        final Ca ca = TunerUM.getInstance().caManager;
                        if (ca != null && ca.verifyPin(savedPin) == 0) {
                            showDialog = false;
                            videoFragment.pendingConfirm = true;
                            videoFragment.errorMessage = savedPin;
                        }
                    }
                    if (showDialog) {
                        InputPinDialog inputPinDialog = InputPinDialog.newInstance(videoFragment, 8);
                        // The dialog is always created, but it is shown only while the fragment is
                        // attached.
                        if (videoFragment.isAttached()) {
                            inputPinDialog.show(videoFragment.getFragmentManager(), "InputPinDialog");
                        }
                        // Delayed playback is queued only when the channel overlay is not shown.
                        if (!videoFragment.channelOverlayShown) {
                            TaskExecutor.execute(new DelayedPlaybackTask(videoFragment, 1), "onDvbVideoIsPinProtected");
                        }
                    }

                }
                break;
            default:
                final VideoFragment videoFragment2 = fragment;
                final int autoHideDialogTimeout = ClientConfigSettings.getInstance().inactivityTimeoutSec;
                // A timeout of 0 or less turns the inactivity dialog off.
                if (autoHideDialogTimeout > 0) {
                    TaskExecutor.execute(new PlaybackTaskRunnable(videoFragment2, 2), "Show inactivity dialog");
                }
                break;
        }
    }
}
