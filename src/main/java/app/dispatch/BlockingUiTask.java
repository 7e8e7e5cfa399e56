package app.dispatch;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * A job that a worker thread hands to the UI thread (runOnUiThread) and then waits for with await(); result holds what it built.
 */
public abstract class BlockingUiTask implements Runnable {
    public final CountDownLatch done = new CountDownLatch(1);
    public volatile Object result = null;

    public abstract Object build();

    @Override
    public final void run() {
        try {
            this.result = build();
        } finally {
            this.done.countDown();
        }
    }

    public final void await() {
        try {
            this.done.await();
        } catch (InterruptedException e) {
            Log.e("BlockingUiTask", "Interrupted while waiting for the UI thread: " + e.getMessage());
            Thread.currentThread().interrupt();
        }
    }
}
