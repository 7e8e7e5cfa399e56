/*
 * Defers a call to handleConnectionSuspended on the given request with the stored index, for
 * running on another thread or later.
 */
package api.internal;

public final class DelayedCallRunnable implements Runnable {
    public final ApiRequest call;
    public final int index;

    public DelayedCallRunnable(ApiRequest call, int index) {
        this.call = call;
        this.index = index;
    }

    @Override
    public final void run() {
        this.call.handleConnectionSuspended(this.index);
    }
}
