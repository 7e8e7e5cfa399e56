package ui;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;

/**
 * UI thread part of a notification handler; kind 3 scrolls the EPG grid to its default position.
 */
public final class UiTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object data;

    public UiTask(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        EpgGridFragment fragment = (EpgGridFragment) this.target;
        int position = EpgGridFragment.DEFAULT_POSITION;
        fragment.selectedRow = position;
        fragment.getAdapter().scrollAndFocusElement(position, fragment.recyclerView);
    }
}
