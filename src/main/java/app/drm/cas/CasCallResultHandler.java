/*
 * Turns the DRM library's result for one queued CasCall into follow-up work. A success releases
 * PriorityCasQueue.sendPermit and schedules a SuccessTask, and a timeout goes to
 * CasCall.handleTimeout. A failure may first run a "loggedIn" check through CasLoginCallback and
 * LicenseCheckCallback, which can re-execute the same call once a license is set. Any other
 * failure goes straight to CasCall.handleFailure.
 */
package app.drm.cas;

import app.config.BuildInfo;
import app.data.ApiMethod;
import app.drm.cas.PriorityCasQueue.CasCall;
import app.network.NetworkConfig;
import app.task.TaskExecutor;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.SoldatecDrm;

import java.util.Objects;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * One instance is created for each CasCall.execute, so a re-executed call gets a fresh handler
 * that shares the same CasCall.
 */
public final class CasCallResultHandler implements ICasFunctionCaller {
    public final CasCall call;

    public CasCallResultHandler(CasCall call) {
        this.call = call;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        CasCall c = call;
        long seq = c.sequence;
        ApiMethod function = c.function;
        Objects.toString(function);
        int logLevel = BuildInfo.logLevel;
        Objects.toString(function);
        Semaphore sendPermit = PriorityCasQueue.sendPermit;
        sendPermit.getQueueLength();
        // The permit is released before the task is submitted, so a waiter on the permit does not
        // wait for the callback task to run.
        sendPermit.release();
        // The task takes the call's effective priority, so the executor orders result handling the
        // same way the queue ordered the calls.
        TaskExecutor.submit(new SuccessTask(c, c.priority, "Handle onSuccess of " + function, jsonObject));
    }

    @Override
    public void onFailure(CasError casError) {
        String message = casError.message;
        int networkState = NetworkConfig.value;
        boolean needNet = false;
        // needNet is true here only when the message is non-null and non-empty.
        if (message != null && !message.isEmpty()) {
            needNet = true;
        }
        // An error without a message is reported as a network issue
        if (!needNet) {
            casError = new CasError(casError.code, casError.actor, casError.details, "There was a network issue", casError.tag, casError.showMessage, casError.showTag, casError.localError);
        }
        CasCall c = call;
        long seq = c.sequence;
        ApiMethod function = c.function;
        Objects.toString(function);
        int logLevel = BuildInfo.logLevel;
        // The check is skipped when the error is local, when a license was already enabled on this
        // call, or when the failing function is "loggedIn" itself. Because of licenseEnabled, a
        // call re-executed after onLicenseSet that fails again goes straight to handleFailure,
        // which stops a check-and-retry loop.
        needNet = casError.localError || c.licenseEnabled || "loggedIn".equals(function.name());
        if (!needNet) {
            Objects.toString(function);
            // The permit is not released on this path. It stays held until LicenseCheckCallback
            // resolves the call through handleFailure or handleTimeout, or until the re-executed
            // call reports back to a new handler.
            SoldatecDrm.getInst().callCasFunction(new CasLoginCallback(new LicenseCheckCallback(this, casError)), "loggedIn", null, null, 0, 20000);
        } else {
            Objects.toString(function);
            CasCall.handleFailure(c, casError);
        }
    }

    @Override
    public void onTimeout() {
        CasCall c = call;
        long seq = c.sequence;
        Objects.toString(c.function);
        int logLevel = BuildInfo.logLevel;
        CasCall.handleTimeout(c);
    }
}
