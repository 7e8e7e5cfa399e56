package app.dispatch;

import com.soldatec.android.streaming.activity.MainFragment;

import app.focus.RecyclerActionRow;

/**
 * UI-thread part of the CloseFullscreenFragments / HomeButtonPressed listeners (ActionDispatcher, FragmentEventDispatcher).
 */
public final class UiRefreshAction implements Runnable {
    public final int kind;
    public final Object target;

    public UiRefreshAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                MainFragment mainFragment = (MainFragment) this.target;
                mainFragment.removeFragment("vod_info_fullscreen_fragment");
                mainFragment.removeFragment("series_info_fullscreen_fragment");
                return;
            }
            default: {
                RecyclerActionRow<?> row = (RecyclerActionRow<?>) this.target;
                if (row.recyclerView != null) {
                    row.recyclerView.scrollToPosition(0);
                }
                return;
            }
        }
    }
}
