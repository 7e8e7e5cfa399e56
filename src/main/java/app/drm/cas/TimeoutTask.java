/*
 * Executor task that signals onTimeout to the call's callback on the executor's thread.
 */
package app.drm.cas;

import app.drm.cas.PriorityCasQueue.CasCall;
import app.task.Task;

public final class TimeoutTask extends Task {

    public final CasCall call;

    public TimeoutTask(CasCall call, int priority, String name) {
        super(priority, name);
        this.call = call;
    }

    @Override
    public void run() {
        call.callback.onTimeout();
    }
}
