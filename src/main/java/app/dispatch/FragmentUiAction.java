package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.MainFragment;

/**
 * UI-thread part of MainFragment's LoggedOut (2) and ShowOsmFragment (3) listeners.
 */
public final class FragmentUiAction implements Runnable {
    public final int kind;
    public final MainFragment fragment;

    public FragmentUiAction(MainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MainFragment fragment = this.fragment;
        switch (this.kind) {
            case 2:
                // logged out: nothing may keep playing and the preview shows no channel
                if (fragment.videoFragment != null) {
                    fragment.videoFragment.stopPlayback();
                }
                fragment.currentChannel = null;
                return;
            default:
                // operator message (OSM): show the message overlay and give it the focus
                if (fragment.overlayView != null) {
                    fragment.overlayView.setVisibility(View.VISIBLE);
                    if (fragment.leftButton != null) {
                        fragment.leftButton.requestFocus();
                    }
                }
                return;
        }
    }
}
