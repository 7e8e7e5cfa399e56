/*
 * Completion listener that acts only on successful tasks. It checks its listener under the lock
 * and, if one is set, passes a PostedCall built from itself, the task and the value 12 to its
 * executor.
 */
package tasks;

import java.util.concurrent.Executor;

@SuppressWarnings("rawtypes")
public final class SuccessDispatcher implements OnCompleteListener {

    public final Object lock = new Object();
    public final Executor executor;
    public final OnSuccessListener listener;

    public SuccessDispatcher(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            executor.execute(new posted.PostedCall(this, task, 12));
        }
    }
}
