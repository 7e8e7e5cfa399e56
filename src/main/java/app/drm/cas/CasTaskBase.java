/*
 * Abstract base for an activity-bound task that fixes a 1500 ms timeout and a 250 ms retry delay
 * and leaves readiness, start, message, error and finish handling to subclasses.
 */
package app.drm.cas;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.drm.CasError;

public abstract class CasTaskBase<X> {
    public final int timeoutMs = 1500;
    public final int retryDelayMs = 250;
    /**
     * Stored as a plain Activity, although the constructor accepts only a FragmentActivity.
     */
    public final Activity activity;

    public CasTaskBase(FragmentActivity activity) {
        this.activity = activity;
    }

    public abstract boolean isReady();
    public abstract void onStart();
    public abstract void onMessage(String message);
    public abstract void onError(CasError error);
    public abstract void onFinish();
}
