package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainFragment;

import app.video.PlayerControlsView;

/**
 * 5 = ToggleSeriesInfoFullscreenFragment on MainFragment (run from a worker, the toggle goes to the UI thread);
 * 9 = the record button of the controls is shown again.
 */
public final class DeferredUiAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredUiAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                final MainFragment fragment = (MainFragment) this.target;
                MainFragment.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // hideFragment shows the fragment again when it is hidden
                        fragment.hideFragment("series_info_fullscreen_fragment");
                    }
                });
                return;
            }
            default: {
                PlayerControlsView controlsView = (PlayerControlsView) this.target;
                PlayerControlsView.setVisibilityPair(controlsView.recordButton, controlsView.recordHidden, View.VISIBLE);
                return;
            }
        }
    }
}
