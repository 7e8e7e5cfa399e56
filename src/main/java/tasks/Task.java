/*
 * Holds the outcome of one asynchronous operation: a completion flag, an exception and a result,
 * all guarded by one lock. It also owns the CompletionQueue that notifies listeners.
 */
package tasks;

public final class Task<ResultT> {

    public final Object lock = new Object();
    public final CompletionQueue completionQueue = new CompletionQueue();
    public boolean completed;
    public Exception exception;
    public Object result;

    public Task() {
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            boolean completed = this.completed;
            boolean success = false;
            // Success requires both a completed task and no exception; an incomplete task counts
            // as unsuccessful.
            if (completed && exception == null) {
                success = true;
            }

            return success;
        }
    }

    /**
     * Does nothing until the task is marked completed; otherwise it drains the queued listeners.
     */
    public final void notifyCompletion() {
        synchronized (lock) {
            if (!completed) {
                return;
            }
        }

        completionQueue.dispatch(this);
    }
}
