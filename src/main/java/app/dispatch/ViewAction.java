package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainFragment;

import app.video.PlayerControlsView;

/**
 * UI-thread actions: 2 = ToggleVodInfoFullscreenFragment on MainFragment; 5 = the playing catch-up is being recorded (record button on).
 */
public final class ViewAction implements Runnable {
    public final int kind;
    public final Object target;

    public ViewAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // hideFragment shows the fragment again when it is hidden
                ((MainFragment) this.target).hideFragment("vod_info_fullscreen_fragment");
                return;
            default:
                PlayerControlsView controlsView = (PlayerControlsView) this.target;
                controlsView.setRecordState(true);
                PlayerControlsView.setVisibilityPair(controlsView.recordButton, controlsView.recordHidden, View.VISIBLE);
                return;
        }
    }
}
