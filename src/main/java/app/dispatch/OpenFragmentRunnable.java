package app.dispatch;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.activity.MainFragment;

import app.event.OpenFullscreenFragmentData;

/**
 * OpenFullScreenFragment: hands the init data to the fragment and shows it over MainFragment (on the UI thread).
 */
public final class OpenFragmentRunnable implements Runnable {
    public final int kind;
    public final MainFragment fragment;
    public final OpenFullscreenFragmentData data;

    public OpenFragmentRunnable(MainFragment fragment, int kind, OpenFullscreenFragmentData data) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run() {
        final Fragment target = this.data.fragment;
        if (target == null) {
            return;
        }
        if (target instanceof Callback && this.data.fragmentInitData != null) {
            ((Callback) target).invoke(this.data.fragmentInitData);
        }
        final MainFragment mainFragment = this.fragment;
        MainFragment.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                mainFragment.showFragment(target, target.getClass().getSimpleName());
            }
        });
    }
}
