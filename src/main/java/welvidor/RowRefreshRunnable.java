package welvidor;

import com.soldatec.android.streaming.activity.actions.epg.EpgCellHolder;

/**
 * Runnable that asks the cell holder's owner to scroll to a row and focus it in the holder's
 * RecyclerView.
 */
public final class RowRefreshRunnable implements Runnable {
    public final int row;
    public final EpgCellHolder adapter;

    public RowRefreshRunnable(EpgCellHolder adapter, int row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public final void run() {
        // Only positive rows are scrolled to; row 0 and negative rows do not trigger scrolling.
        if (this.row > 0) {
            this.adapter.owner.scrollAndFocusRow(this.row, this.adapter.recyclerView);
        } else {
            this.adapter.getClass();
        }
    }
}
