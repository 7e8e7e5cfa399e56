/*
 * Executor task that hands the stored JSON response to the call's callback onSuccess on the
 * executor's thread.
 */
package app.drm.cas;

import app.drm.cas.PriorityCasQueue.CasCall;
import app.task.Task;

import org.json.JSONObject;

public final class SuccessTask extends  Task {

    public final JSONObject response;
    public final CasCall call;

    public SuccessTask(CasCall call, int priority, String name, JSONObject response) {
        super(priority, name);
        this.call = call;
        this.response = response;
    }

    @Override
    public void run() {
        call.callback.onSuccess(response);
    }
}
