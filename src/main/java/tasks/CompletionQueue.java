/*
 * Holds the completion listeners waiting on one task and drains them in FIFO order. The deque is
 * created lazily on the first addListener, and all deque and flag access happens under one lock.
 * dispatch removes each listener as it calls it, so each registration fires at most once per
 * dispatch.
 */
package tasks;

import java.util.ArrayDeque;

public final class CompletionQueue {

    public final Object lock = new Object();

    /**
     * Stays null until the first listener is added; dispatch returns early while it is null.
     */
    public ArrayDeque listeners;

    public boolean dispatching;

    public CompletionQueue() {
    }

    @SuppressWarnings("unchecked")
    public final void addListener(OnCompleteListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayDeque<>();
            }

            listeners.add(listener);
        }
    }

    public final void dispatch(Task task) {
        OnCompleteListener listener;

        synchronized (lock) {
            if (listeners == null) {
                return;
            }

            // Only one drain loop runs at a time. A second dispatch during a drain returns at
            // once, and any listener added meanwhile is picked up by the loop already running.
            if (dispatching) {
                return;
            }

            dispatching = true;
        }

        do {
            synchronized (lock) {
                listener = (OnCompleteListener) listeners.poll();
                if (listener == null) {
                    dispatching = false;
                    return;
                }
            }

            // The call happens outside the lock, so a listener can add more listeners without
            // blocking; those are polled in the same loop.
            listener.onComplete(task);
        } while (true);
    }
}
