/*
 * Executor task that delivers a stored CasError to the call's callback onFailure on the thread
 * that runs the task, not on the DRM callback thread.
 */
package app.drm.cas;

import app.drm.cas.PriorityCasQueue.CasCall;
import app.task.Task;

import com.soldatec.android.drm.CasError;

public final class FailureTask extends Task {

    public final CasError error;
    public final CasCall call;

    public FailureTask(CasCall call, int priority, String name, CasError error) {
        super(priority, name);
        this.call = call;
        this.error = error;
    }

    @Override
    public void run() {
        call.callback.onFailure(error);
    }
}
