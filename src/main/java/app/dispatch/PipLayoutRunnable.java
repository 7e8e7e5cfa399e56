package app.dispatch;

import android.view.ViewGroup;

import com.soldatec.android.streaming.activity.MainFragment;

/**
 * Picture-in-picture on a tablet: the video container fills the small PiP window.
 */
public final class PipLayoutRunnable implements Runnable {
    public final MainFragment fragment;

    public PipLayoutRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = this.fragment.videoContainer.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.fragment.videoContainer.setLayoutParams(params);
        }
    }
}
