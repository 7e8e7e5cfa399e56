package app.drm.cas;

import android.util.Log;

import app.drm.cas.PriorityCasQueue.CasCall;

/**
 * The sender thread of PriorityCasQueue: takes the most urgent pending call and sends it once the
 * call before it has been answered (the answer handlers release sendPermit).
 */
public final class CasQueueWorker implements Runnable {

    @Override
    public void run() {
        while (true) {
            try {
                CasCall c = PriorityCasQueue.pendingCalls.take();
                PriorityCasQueue.sendPermit.acquire();
                try {
                    c.execute();
                } catch (RuntimeException e) {
                    Log.e("PriorityCasFunctionCall", "DRM: " + c.function + " call failed", e);
                    PriorityCasQueue.sendPermit.release();
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
