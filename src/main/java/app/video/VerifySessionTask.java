/*
 * A background task that asks the DRM layer whether the session is still logged in and handles the
 * reply through a LicenseHelper listener. The listener is wrapped in a CasLoginCallback and passed
 * to callCasFunction for the loggedIn function. Each callback changes the fragment's playback
 * state directly. When the licence is in use elsewhere, the current item and the view are cleared
 * and a notification is posted. Six other callbacks re-schedule the fragment's playerListener
 * while a ChannelItem is current, and three of them also reset bufferState. A no-licence reply is
 * ignored.
 */
package app.video;

import android.util.Log;

import app.data.ChannelItem;
import app.drm.cas.CasLoginCallback;
import app.drm.cas.LicenseHelper;
import app.config.BuildInfo;
import com.soldatec.android.drm.SoldatecDrm;
import notification.NotificationCenter;
import notification.NotificationType;
import app.task.Task;

public final class VerifySessionTask extends Task {
    public final VideoFragment owner;

    public VerifySessionTask(VideoFragment videoFragment) {
        super(2, "verify session", 0);
        this.owner = videoFragment;
    }

    @Override // tasks.Task
    public final void execute() {
        this.owner.getActivity();
        LicenseHelper.LicenseListener listener = new LicenseHelper.LicenseListener() {

            @Override // app.drm.cas.LicenseHelper.LicenseListener
            public final void onNoLicenses() {
            }

            @Override // app.drm.cas.LicenseHelper.LicenseListener
            public final void onLicenseInUse() {
                // Resets the fragment to having nothing in play: no item, a cleared view, isActive
                // set, not buffering, input unblocked and bufferState 0. LicenseUsedOnOtherDevice
                // is posted only after this reset.
                VerifySessionTask.this.owner.currentItem = null;
                VerifySessionTask.this.owner.clearVideoView2();
                VerifySessionTask.this.owner.isActive = true;
                VerifySessionTask.this.owner.isBuffering = false;
                VerifySessionTask.this.owner.inputBlocked = false;
                VerifySessionTask.this.owner.bufferState = 0;
                NotificationCenter.post(NotificationType.LicenseUsedOnOtherDevice, this, null);
            }

            @Override // app.drm.cas.LicenseHelper.LicenseListener
            public final void onClientConfigLoaded() {
                int logLevel = BuildInfo.logLevel;
                // The shared retry guard. Nothing is scheduled when the current item is not a
                // ChannelItem (null included) or when keyRepeater already has a message with what
                // 1 waiting.
                if ((VerifySessionTask.this.owner.currentItem instanceof ChannelItem) && !VerifySessionTask.this.owner.keyRepeater.hasMessages(1)) {
                    VideoFragment videoFragment = VerifySessionTask.this.owner;
                    // Pending playerListener callbacks are removed before schedule is called with
                    // 1 and no delay, so an older post does not run next to the new one.
                    videoFragment.keyRepeater.removeCallbacks(videoFragment.playerListener);
                    VideoFragment videoFragment2 = VerifySessionTask.this.owner;
                    videoFragment2.keyRepeater.schedule(videoFragment2.playerListener, 1, 0L);
                }
            }

            @Override // app.drm.cas.LicenseHelper.LicenseListener
            public final void onLicenseSet() {
                int logLevel = BuildInfo.logLevel;
                // LicenseEnabled is posted first; bufferState is reset and the retry is scheduled
                // after it.
                NotificationCenter.post(NotificationType.LicenseEnabled, this, null);
                VerifySessionTask.this.owner.bufferState = 0;
                if ((VerifySessionTask.this.owner.currentItem instanceof ChannelItem) && !VerifySessionTask.this.owner.keyRepeater.hasMessages(1)) {
                    VideoFragment videoFragment = VerifySessionTask.this.owner;
                    videoFragment.keyRepeater.removeCallbacks(videoFragment.playerListener);
                    VideoFragment videoFragment2 = VerifySessionTask.this.owner;
                    videoFragment2.keyRepeater.schedule(videoFragment2.playerListener, 1, 0L);
                }
            }

            @Override // app.drm.cas.LicenseHelper.LicenseListener
            public final void onLoginFailure() {
                int logLevel = BuildInfo.logLevel;
                // A login failure leaves bufferState unchanged and only re-schedules
                // playerListener.
                if ((VerifySessionTask.this.owner.currentItem instanceof ChannelItem) && !VerifySessionTask.this.owner.keyRepeater.hasMessages(1)) {
                    VideoFragment videoFragment = VerifySessionTask.this.owner;
                    videoFragment.keyRepeater.removeCallbacks(videoFragment.playerListener);
                    VideoFragment videoFragment2 = VerifySessionTask.this.owner;
                    videoFragment2.keyRepeater.schedule(videoFragment2.playerListener, 1, 0L);
                }
            }

            @Override // app.drm.cas.LicenseHelper.LicenseListener
            public final void onCasFailure() {
                // Only this callback writes to the log directly; the others only read the log
                // level.
                Log.d("VideoFragment", "Re-Login failed. Returning initial error");
                if ((VerifySessionTask.this.owner.currentItem instanceof ChannelItem) && !VerifySessionTask.this.owner.keyRepeater.hasMessages(1)) {
                    VideoFragment videoFragment = VerifySessionTask.this.owner;
                    videoFragment.keyRepeater.removeCallbacks(videoFragment.playerListener);
                    VideoFragment videoFragment2 = VerifySessionTask.this.owner;
                    videoFragment2.keyRepeater.schedule(videoFragment2.playerListener, 1, 0L);
                }
            }

            @Override // app.drm.cas.LicenseHelper.LicenseListener
            public final void onLoginTimeout() {
                int logLevel = BuildInfo.logLevel;
                // bufferState is reset to 0 here, as in onLicenseSet and onCasTimeout, but not in
                // the two failure callbacks.
                VerifySessionTask.this.owner.bufferState = 0;
                if ((VerifySessionTask.this.owner.currentItem instanceof ChannelItem) && !VerifySessionTask.this.owner.keyRepeater.hasMessages(1)) {
                    VideoFragment videoFragment = VerifySessionTask.this.owner;
                    videoFragment.keyRepeater.removeCallbacks(videoFragment.playerListener);
                    VideoFragment videoFragment2 = VerifySessionTask.this.owner;
                    videoFragment2.keyRepeater.schedule(videoFragment2.playerListener, 1, 0L);
                }
            }

            @Override // app.drm.cas.LicenseHelper.LicenseListener
            public final void onCasTimeout() {
                int logLevel = BuildInfo.logLevel;
                // Same handling as onLoginTimeout: reset bufferState, then apply the same retry
                // guard.
                VerifySessionTask.this.owner.bufferState = 0;
                if ((VerifySessionTask.this.owner.currentItem instanceof ChannelItem) && !VerifySessionTask.this.owner.keyRepeater.hasMessages(1)) {
                    VideoFragment videoFragment = VerifySessionTask.this.owner;
                    videoFragment.keyRepeater.removeCallbacks(videoFragment.playerListener);
                    VideoFragment videoFragment2 = VerifySessionTask.this.owner;
                    videoFragment2.keyRepeater.schedule(videoFragment2.playerListener, 1, 0L);
                }
            }
        };
        int logLevel = BuildInfo.logLevel;
        // Calls the loggedIn CAS function with two null arguments, 0 and 20000. The listener above
        // is called back through the CasLoginCallback wrapper.
        SoldatecDrm.getInst().callCasFunction(new CasLoginCallback(listener), "loggedIn", null, null, 0, 20000);
    }
}
