/*
 * Settles a failed CasCall after the "loggedIn" check started by CasCallResultHandler.onFailure.
 * Two outcomes end the call as a timeout and onLicenseSet re-executes it with licenseEnabled set.
 * Every other outcome passes the original error to handleFailure, and onLicenseInUse also posts
 * LicenseUsedOnOtherDevice. handleFailure and handleTimeout release the send permit that the check
 * kept held.
 */
package app.drm.cas;

import android.util.Log;

import app.config.BuildInfo;
import app.drm.cas.PriorityCasQueue.CasCall;
import notification.NotificationCenter;
import notification.NotificationType;

import com.soldatec.android.drm.CasError;

import java.util.Objects;

public final class LicenseCheckCallback implements LicenseHelper.LicenseListener {
    public final CasCallResultHandler handler;
    public final CasError error;

    public LicenseCheckCallback(CasCallResultHandler handler, CasError error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void onCasFailure() {
        Log.d("PriorityCasFunctionCall", "DRM: (" + handler.call.sequence + ") " + handler.call.function + ": loggedIn check failed due to unknown error. Returning the initial error");
        // The caller sees the error of its own function, not the error of the check.
        CasCall.handleFailure(handler.call, error);
    }

    @Override
    public void onLicenseError() {
        Log.e("PriorityCasFunctionCall", "Error when setting license");
        CasCall.handleFailure(handler.call, error);
    }

    @Override
    public void onClientConfigLoaded() {
        CasCall c = handler.call;
        long seq = c.sequence;
        Objects.toString(c.function);
        int logLevel = BuildInfo.logLevel;
        // Even a loaded client config counts as failure, because no license was set for the
        // original call.
        CasCall.handleFailure(handler.call, error);
    }

    @Override
    public void onNoLicenses() {
        CasCall.handleFailure(handler.call, error);
    }

    @Override
    public void onLoginFailure() {
        CasCall c = handler.call;
        long seq = c.sequence;
        Objects.toString(c.function);
        int logLevel = BuildInfo.logLevel;
        CasCall.handleFailure(handler.call, error);
    }

    @Override
    public void onCasTimeout() {
        CasCall c = handler.call;
        long seq = c.sequence;
        Objects.toString(c.function);
        int logLevel = BuildInfo.logLevel;
        CasCall.handleTimeout(handler.call);
    }

    @Override
    public void onLoginTimeout() {
        CasCall c = handler.call;
        long seq = c.sequence;
        Objects.toString(c.function);
        int logLevel = BuildInfo.logLevel;
        CasCall.handleTimeout(handler.call);
    }

    @Override
    public void onLicenseInUse() {
        NotificationCenter.post(NotificationType.LicenseUsedOnOtherDevice, this, null);
        CasCall.handleFailure(handler.call, error);
    }

    @Override
    public void onLicenseSet() {
        int logLevel = BuildInfo.logLevel;
        NotificationCenter.post(NotificationType.LicenseEnabled, this, null);
        CasCall c = handler.call;
        // The flag is set before execute, so a second failure of the re-run skips the login check.
        c.licenseEnabled = true;
        // The call runs again at once on this thread, without going back through pendingCalls,
        // while still holding the send permit.
        c.execute();
    }
}
