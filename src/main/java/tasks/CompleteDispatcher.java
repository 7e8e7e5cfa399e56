/*
 * Completion listener that reacts to every finished task, successful or not. It hands a bc_2
 * runnable, built from itself, the value 3 and the task, to the executor it was given. The
 * constructor accepts only a MainThreadExecutor, so that handoff goes through the main-thread
 * Handler.
 */
package tasks;

import com.google.android.gms.internal.ads.bc_2;

import java.util.concurrent.Executor;

import callbacks.CompleteCallback;

public final class CompleteDispatcher implements OnCompleteListener {

    public final Object lock = new Object();
    public final Executor executor;

    public final CompleteCallback listener;

    public CompleteDispatcher(MainThreadExecutor executor, CompleteCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task task) {
        // The listener is checked under the lock, and with no listener nothing is queued.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        executor.execute(new bc_2(this, 3, task));
    }


}
