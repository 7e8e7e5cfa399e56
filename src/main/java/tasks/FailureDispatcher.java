/*
 * Completion listener that acts only when the task reports not successful. That means the task is
 * either incomplete or finished with an exception. It then passes a DeferredCall built from
 * itself, the task and the value 3 to its executor.
 */
package tasks;

import deferred.DeferredCall;

import java.util.concurrent.Executor;

@SuppressWarnings("rawtypes")
public final class FailureDispatcher implements OnCompleteListener {

    public final Object lock = new Object();
    public final Executor executor;
    public final OnFailureListener listener;

    public FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task task) {
        // isSuccessful is false both for a recorded exception and for a task not yet completed.
        if (!task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            executor.execute(new DeferredCall(this, task, 3));
        }
    }


}
