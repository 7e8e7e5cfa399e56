/*
 * Shows or hides MainActivity's advert container. Hiding uses GONE, so the container also gives up
 * its layout space. Because it changes a view, it must run on the UI thread.
 */
package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainActivity;

public final class VisibilityRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean visible;
    public VisibilityRunnable(MainActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }
    @Override
    public final void run() {
        this.activity.menuAdvertsContainer.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
