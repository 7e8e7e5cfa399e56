package app.vodinfo;

import androidx.recyclerview.widget.RecyclerView;

import app.focus.TryFocusRunnable;

// Puts the focus back on the first cell after the row was reloaded
public final class ScrollRunnable implements Runnable {

    public final RecyclerView recyclerView;

    public ScrollRunnable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        TryFocusRunnable.focusPosition(0, recyclerView);
    }
}
